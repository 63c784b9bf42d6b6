/*
 * Wraps a plain java.util.Iterator, hands back each element cast to UDDIObject, and forwards
 * hasNext, next and remove unchanged. UDDIList.uddiIterator creates one over its backing list, so
 * remove here deletes from that list.
 */
package org.ixretia.uddi.client.base;

import java.util.Iterator;

/**
 * This class is a wrapper class for the Collection framework's {@link java.util.Iterator}.
 */
public class UDDIIterator {
    private Iterator iterator;

    protected UDDIIterator(Iterator iterator) {
        this.iterator = iterator;
    }


    /**
     * Returns true if the iteration has more elements. (In other words, returns true
     * if next would return an element rather than throwing an exception.)
     */
    public boolean hasNext() {
        return iterator.hasNext();
    }


    /**
     * Returns the next element in the iteration.  Calling this method repeatedly until the {@link #hasNext()}
     * method returns false will return each element in the underlying collection exactly once.
     */
    public UDDIObject next() {
        // Casts without checking; an element of another type would throw ClassCastException.
        return (UDDIObject)iterator.next();
    }


    /**
     * Removes from the underlying collection the last element returned by the iterator. This method
     * can be called only once per call to {@link #next()}.
     * <p>
     *
     * The behavior of an iterator is unspecified if the underlying collection is modified while the iteration
     * is in progress in any way other than by calling this method.
     */
    public void remove() {
        iterator.remove();
    }
}
