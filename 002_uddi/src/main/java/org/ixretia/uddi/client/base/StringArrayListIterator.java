/*
 * Exposes a java.util.ListIterator over a StringArrayList's backing list, with String-typed next,
 * previous, set and add that cast each element they return. The protected constructor limits
 * creation to this package and subclasses; StringArrayList's stringArrayListIterator methods are
 * where it is used. Every call goes straight to the wrapped iterator. Its cursor position and its
 * rules on when remove and set may be called therefore apply unchanged, and any change made
 * through it lands in the list it came from.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ListIterator;

/**
 * This class is a wrapper class for the Collection framework's {@link java.util.ListIterator}.
 */
public class StringArrayListIterator implements Serializable {
    /**
     * The only state; the wrapper keeps no cursor of its own.
     */
    private ListIterator listIterator;

    protected StringArrayListIterator(ListIterator listIterator) {
        this.listIterator = listIterator;
    }


    /**
     * Returns true if this iterator has more elements
     * when traversing the list in the forward direction. (In other
     * words, returns true if next would return an element
     * rather than throwing an exception.)
     */
    public boolean hasNext() {
        return listIterator.hasNext();
    }


    /**
     * Returns the next element in the list.  This method may be
     * called repeatedly to iterate through the list, or intermixed with
     * calls to previous to go back and forth.  (Note that alternating
     * calls to next and previous will return the same
     * element repeatedly.)
     */
    public String next() {
        // The cast relies on the list holding only strings; an element of any other type throws
        // ClassCastException here.
        return (String)listIterator.next();
    }

    /**
     * Returns true if this iterator has more elements
     * when traversing the list in the reverse direction.  (In other
     * words, returns true if previous would return an
     * element rather than throwing an exception.)
     */
    public boolean hasPrevious() {
        return listIterator.hasPrevious();
    }


    /**
     * Returns the previous element in the list. This method may be
     * called repeatedly to iterate through the list backwards, or
     * intermixed with calls to next to go back and forth.  (Note
     * that alternating calls to next and previous will
     * return the same element repeatedly.)
     */
    public String previous() {
        // Uses the same cast as next; at the start of the list the wrapped iterator throws
        // NoSuchElementException.
        return (String)listIterator.previous();
    }

    /**
     * Returns the index of the element that would be returned by a
     * subsequent call to next. (Returns list size if the list
     * iterator is at the end of the list.)
     */
    public int nextIndex() {
        return listIterator.nextIndex();
    }


    /**
     * Returns the index of the element that would be returned by a
     * subsequent call to previous. (Returns -1 if the list
     * iterator is at the beginning of the list.)
     */
    public int previousIndex() {
        return listIterator.previousIndex();
    }


    /**
     * Removes from the list the last element that was returned by
     * next or previous (optional operation).  This call can
     * only be made once per call to next or previous.
     * It can be made only if add has not been
     * called after the last call to next or previous.
     */
    public void remove() {
        // The wrapped ListIterator throws IllegalStateException if neither next nor previous has
        // been called since the last remove or add.
        listIterator.remove();
    }


    /**
     * Replaces the last element returned by next or
     * previous with the specified element (optional operation).
     * This call can be made only if neither remove nor add have been
     * called after the last call to next or previous.
     */
    public void set(String string) {
        // Replaces the element at the position last returned without moving the cursor.
        listIterator.set(string);
    }


    /**
     * Inserts the specified element into the list (optional
     * operation).  The element is inserted immediately before the
     * next element that would be returned by next, if any, and
     * after the next element that would be returned by previous,
     * if any.  (If the list contains no elements, the new element
     * becomes the sole element on the list.)  The new element is
     * inserted before the implicit cursor: a subsequent call to
     * next would be unaffected, and a subsequent call to
     * previous would return the new element.  (This call
     * increases by one the value that would be returned by a
     * call to nextIndex or previousIndex.)
     */
    public void add(String string) {
        // The insertion goes into the StringArrayList that created this iterator, so that list's
        // size grows by one.
        listIterator.add(string);
    }
}
