/*
 * Holds an ordered, growable list of strings in a raw java.util.List and passes most calls
 * straight to it, adding a null check to the single-element add and remove. Bulk operations take
 * another StringArrayList and read it through its read-only toList view. Sub-lists and list
 * iterators are wrapped in this package's own types. Both normalize and clone drop null entries.
 * All state is the one list field, and a sub-list shares it with the list it came from.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * This is a list that stores an ordered collection of objects of the type
 * {@link java.lang.String} which uses internally a
 * {@link java.util.ArrayList} to store the collection of objects.
 * This list supports null normalization by the {@link #normalize()}
 * method and is clonable. The elements are disallowed to be null.
 */
public class StringArrayList implements Serializable, Cloneable {
    /**
     * Backing storage that every method reads or changes directly. An instance built by subList
     * holds a view into another instance's list instead of its own ArrayList.
     */
    protected List list;


    /**
     * Constructs an empty {@link StringArrayList}
     * container object.
     */
    public StringArrayList() {
        list = new ArrayList();
    }


    /**
     * Construct a new container object and add all
     * elemements of the passed argument to this built-in
     * container object.
     */
    public StringArrayList(String[] stringArrayList) {
        list = new ArrayList();
        // The list is already empty here, so fromArray only adds to it; a null array leaves it
        // empty.
        fromArray(stringArrayList);
    }


    /**
     * Construct a new container object and add the passed object
     * to this {@link StringArrayList} container object.
     */
    public StringArrayList(String string) {
        list = new ArrayList();
        // A null argument makes add throw, so construction never completes.
        add(string);
    }

    /**
     * Used by subList(int, int) only.
     * Uses the passed object directly as built-in
     * {@link java.util.List}.
     */
    private StringArrayList(List list) {
        // The view is not copied: adding, removing or setting through the sub-list changes the
        // parent list.
        this.list = list;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof StringArrayList))
            return false;

        StringArrayList stringArrayList = (StringArrayList)o;

        // Null-safe comparison of the backing lists: two instances are equal when both lists are
        // null, or when they hold equal strings in the same order, so [a, b] differs from [b, a].
        if (list != null ? !list.equals(stringArrayList.list) : stringArrayList.list != null)
            return false;

        return true;
    }


    public int hashCode() {
        // Uses the list's order-dependent hash so that instances equal under equals hash alike; a
        // null list hashes to 0.
        return list != null ? list.hashCode() : 0;
    }


    /**
     * @see java.util.List#size()
     */
    public int size() {
        return list.size();
    }


    /**
     * @see java.util.List#isEmpty()
     */
    public boolean isEmpty() {
        return list.isEmpty();
    }


    /**
     * @see java.util.List#contains(Object)
     */
    public boolean contains(String string) {
        return list.contains(string);
    }


    /**
     * @see java.util.List#iterator()
     */
    public Iterator iterator() {
        return list.iterator();
    }


    /**
     * @see java.util.List#toArray()
     */
    public String[] toArray() {
        // Passing an array of exactly the list's size lets the list fill it instead of allocating
        // another, and gives the result the runtime type String[] that the cast needs.
        return (String[])list.toArray(new String[list.size()]);
    }


    /**
     * Fill this container object with the elements contained in the passed
     * array object. Logically this is quite similar to the constructor method
     * where an array is passed
     */
    public void fromArray(String[] stringArrayList) {
        // A null array returns before clear runs, so the current contents stay.
        if (stringArrayList == null)
            return;

        // Replaces the contents rather than appending to them. Because add rejects null, an array
        // such as {"a", null} leaves the list holding just "a" when the NullPointerException is
        // thrown.
        list.clear();
        for (int i = 0; i < stringArrayList.length; i++)
            add(stringArrayList[i]);
    }


    /**
     * @see java.util.List#add(Object)
     */
    public boolean add(String string) {
        // ArrayList itself would store a null, so this check is what keeps add from inserting one.
        if (string == null)
            throw new NullPointerException("This list does not support null elements.");
        return list.add(string);
    }


    /**
     * @see java.util.List#remove(Object)
     */
    public boolean remove(String string) {
        // Null is rejected before the search; otherwise the first entry equal to the argument is
        // removed and true is returned, or false if none matches.
        if (string == null)
            throw new NullPointerException("This list does not support null elements.");
        return list.remove(string);
    }


    /**
     * @see java.util.List
     * <p>
     *
     * Returns an unmodifiable list.
     */
    public List toList() {
        // The view reflects later changes to this list but throws UnsupportedOperationException on
        // any attempt to modify it, so callers can read through it but not write.
        return Collections.unmodifiableList(list);
    }


    /**
     * @see java.util.List#containsAll(Collection)
     */
    public boolean containsAll(StringArrayList stringArrayList) {
        // Each bulk operation uses the argument's read-only view, so the argument itself is never
        // changed; a null argument makes the toList call throw NullPointerException.
        return list.containsAll(stringArrayList.toList());
    }


    /**
     * @see java.util.List#addAll(Collection)
     */
    public boolean addAll(StringArrayList stringArrayList) {
        return list.addAll(stringArrayList.toList());
    }


    /**
     * @see java.util.List#addAll(int, Collection)
     */
    public boolean addAll(int index, StringArrayList stringArrayList) {
        return list.addAll(index, stringArrayList.toList());
    }


    /**
     * @see java.util.List#removeAll(Collection)
     */
    public boolean removeAll(StringArrayList stringArrayList) {
        return list.removeAll(stringArrayList.toList());
    }


    /**
     * @see java.util.List#retainAll(Collection)
     */
    public boolean retainAll(StringArrayList stringArrayList) {
        return list.retainAll(stringArrayList.toList());
    }


    /**
     * @see java.util.List#clear()
     */
    public void clear() {
        list.clear();
    }


    /**
     * @see java.util.List#get(int)
     */
    public String get(int index) {
        return (String)list.get(index);
    }


    /**
     * @see java.util.List#set(int, Object)
     */
    public String set(int index, String string) {
        return (String)list.set(index, string);
    }


    /**
     * @see java.util.List#add(int, Object)
     */
    public void add(int index, String string) {
        list.add(index, string);
    }


    /**
     * @see java.util.List#remove(int)
     */
    public String remove(int index) {
        return (String)list.remove(index);
    }


    /**
     * @see java.util.List#indexOf(Object)
     */
    public int indexOf(String string) {
        return list.indexOf(string);
    }


    /**
     * @see java.util.List#lastIndexOf(Object)
     */
    public int lastIndexOf(String string) {
        return list.lastIndexOf(string);
    }


    /**
     * @see java.util.List#listIterator()
     */
    public StringArrayListIterator stringArrayListIterator() {
        // The wrapper shares the list's cursor, so its remove, set and add change this list.
        return new StringArrayListIterator(list.listIterator());
    }


    /**
     * @see java.util.List#listIterator(int)
     */
    public StringArrayListIterator stringArrayListIterator(int index) {
        return new StringArrayListIterator(list.listIterator(index));
    }


    /**
     * @see java.util.List#subList(int, int)
     */
    public StringArrayList subList(int fromIndex, int toIndex) {
        // fromIndex is inclusive and toIndex exclusive, so subList(1, 3) on [a, b, c, d] yields
        // [b, c], which stays backed by this list.
        return new StringArrayList(list.subList(fromIndex, toIndex));
    }


    /**
     * Normalize this list.
     * Removes all null elements from this list.
     *
     * @return true if this list contains no non-null element, otherwise
     *         false.
     */
    public boolean normalize() {
        // Starts true and turns false at the first non-null entry. The loop still runs to the end
        // so that every null is removed. For [null, "a", null] the list becomes ["a"] and false is
        // returned; an empty list returns true.
        boolean result = true;

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            Object object = iterator.next();
            if (object != null) {
                result = false;
            } else {
                // Removing through the iterator avoids the ConcurrentModificationException that
                // list.remove would cause during iteration.
                iterator.remove();
            }
        }

        return result;
    }

    /**
     * Clone this list. The elements themselves are not cloned,
     * null elements are left out.
     *
     * @return new list with the same non-null elements.
     */
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies only the field reference, so the clone gets its own ArrayList before
        // copying; otherwise both objects would share storage. The strings are shared, which needs
        // no copy because strings are immutable.
        final StringArrayList theClone = (StringArrayList)super.clone();
        theClone.list = new ArrayList();
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            final Object object = iterator.next();
            if (object != null)
                theClone.list.add(object);
        }
        return theClone;
    }
}
