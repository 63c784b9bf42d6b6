/*
 * Keeps an ordered list of UDDIObject entries and is itself a UDDIObject, so it can be nested and
 * serialized like any single structure. The element-level list operations are protected, leaving
 * subclasses to expose typed versions, while size, clear, toList and uddiIterator are public.
 * Every XML writer, as well as check and normalize, walks the backing list in order and hands each
 * step to the element, so a list's output is its elements' output joined together. Bulk operations
 * read other lists through their read-only toList views.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This list stores objects of the type {@link org.ixretia.uddi.client.base.UDDIObject}
 * which uses internally a {@link java.util.ArrayList} to store the collection of objects.
 * This list supports null normalization by the {@link #normalize()}
 * method and is clonable. The elements are disallowed to be null.
 */
public class UDDIList extends UDDIObject implements Serializable {
    /**
     * Backing storage; when it comes from the List constructor it is the caller's own list, not a
     * copy.
     */
    protected List list;

    /**
     * Constructs an empty {@link UDDIList} container object.
     */
    protected UDDIList() {
        list = new ArrayList();
    }

    /**
     * Uses the passed object directly as built-in
     * {@link java.util.List}.
     */
    protected UDDIList(List list) {
        // The list is stored as given, not copied, so the caller and this object then change the
        // same list.
        this.list = list;
    }
    
    
    /**
     * Returns an unmodifiable list.
     */
    public List toList() {
        // Returns a read-only view that still tracks later changes to this list; the bulk methods
        // below pass it so that they never modify their argument.
        return Collections.unmodifiableList(list);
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
    protected boolean contains(UDDIObject uddiObject) {
        return list.contains(uddiObject);
    }


    /**
     * @see java.util.List#iterator()
     */
    protected Iterator iterator() {
        return list.iterator();
    }


    /**
     * @see java.util.List#toArray(Object[])
     */
    protected UDDIObject[] toArray(UDDIObject[] uddiObjectArray) {
        // If the given array is big enough it is filled and returned; otherwise a new array of the
        // same runtime type is made. Passing a zero-length array of the wanted subtype therefore
        // yields a correctly sized array of that subtype.
        return (UDDIObject[])list.toArray(uddiObjectArray);
    }


    /**
     * @see java.util.List#add(Object)
     */
    protected boolean add(UDDIObject uddiObject) {
        // ArrayList would store null, so this check is what keeps null out through add.
        if (uddiObject == null)
            throw new NullPointerException("This list does not support null elements.");
        return list.add(uddiObject);
    }


    /**
     * @see java.util.List#remove(Object)
     */
    protected boolean remove(UDDIObject uddiObject) {
        if (uddiObject == null)
            throw new NullPointerException("This list does not support null elements.");
        return list.remove(uddiObject);
    }


    /**
     * @see java.util.List#containsAll(Collection)
     */
    protected boolean containsAll(UDDIList uddiList) {
        return list.containsAll(uddiList.toList());
    }


    /**
     * @see java.util.List#addAll(Collection)
     */
    protected boolean addAll(UDDIList uddiList) {
        return list.addAll(uddiList.toList());
    }


    /**
     * @see java.util.List#addAll(int, Collection)
     */
    protected boolean addAll(int index, UDDIList uddiList) {
        return list.addAll(index, uddiList.toList());
    }


    /**
     * @see java.util.List#removeAll(Collection)
     */
    protected boolean removeAll(UDDIList uddiList) {
        return list.removeAll(uddiList.toList());
    }


    /**
     * @see java.util.List#retainAll(Collection)
     */
    protected boolean retainAll(UDDIList uddiList) {
        return list.retainAll(uddiList.toList());
    }


    /**
     * @see java.util.List#clear()
     */
    public void clear() {
        list.clear();
    }


    /**
     * @see java.util.List#set(int, Object)
     */
    protected UDDIObject set(int index, UDDIObject element) {
        // The null check comes before the replacement, so a bad argument leaves the list
        // unchanged; otherwise the old element at index is returned.
        if (element == null)
            throw new NullPointerException("This list does not support null elements.");
        return (UDDIObject)list.set(index, element);
    }


    /**
     * @see java.util.List#add(int, Object)
     */
    protected void add(int index, UDDIObject element) {
        if (element == null)
            throw new NullPointerException("This list does not support null elements.");
        list.add(index, element);
    }


    /**
     * @see java.util.List#indexOf(Object)
     */
    protected int indexOf(UDDIObject uddiObject) {
        // Null is rejected even for a lookup, where List.indexOf would otherwise search for a null
        // entry.
        if (uddiObject == null)
            throw new NullPointerException("This list does not support null elements.");
        return list.indexOf(uddiObject);
    }


    /**
     * @see java.util.List#lastIndexOf(Object)
     */
    protected int lastIndexOf(UDDIObject uddiObject) {
        if (uddiObject == null)
            throw new NullPointerException("This list does not support null elements.");
        return list.lastIndexOf(uddiObject);
    }


    /**
     * @see java.util.List#iterator()
     */
    public UDDIIterator uddiIterator() {
        // The returned iterator shares this list, so its remove deletes from it.
        return new UDDIIterator(list.iterator());
    }


    public String toXML() {
        // Collects the whole serialization into one buffer through toXML(StringBuffer); an empty
        // list gives an empty string.
        StringBuffer buffer = new StringBuffer();
        this.toXML(buffer);
        return buffer.toString();
    }


    public void toXML(StringBuffer buffer) {
        // Each element appends itself in list order; the list adds no separator or enclosing
        // element of its own.
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            UDDIObject uddiObject = (UDDIObject)iterator.next();
            uddiObject.toXML(buffer);
        }
    }


    public void toXML(Writer writer) {
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            UDDIObject uddiObject = (UDDIObject)iterator.next();
            uddiObject.toXML(writer);
        }
    }


    public Element toXML(Document document) {
        // Every element is written against the document, but only the first element's result is
        // returned; an empty list returns null.
        Element rootElement = null;
        
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            UDDIObject uddiObject = (UDDIObject)iterator.next();
            if (rootElement == null)
                rootElement = uddiObject.toXML(document);
            else
                uddiObject.toXML(document);
        }
        return rootElement;
    }
    

    public void toXML(TokenWriter tokenWriter, Map prefixNamespaceMap) {
        // The same prefix map is passed to every element, in list order.
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            UDDIObject uddiObject = (UDDIObject)iterator.next();
            uddiObject.toXML(tokenWriter, prefixNamespaceMap);
        }
    }


    public void toXML(TokenWriter tokenWriter) {
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            UDDIObject uddiObject = (UDDIObject)iterator.next();
            uddiObject.toXML(tokenWriter);
        }
    }
    
    
    public int hashCode() {
        // Delegates to the list, so lists that compare equal element by element, in order, hash
        // alike.
        return list.hashCode();
    }


    public boolean equals(Object object) {
        // Only the backing lists are compared, so two different UDDIList subclasses holding the
        // same elements are equal; a null argument fails the instanceof test and gives false.
        if (!(object instanceof UDDIList))
            return false;
        return list.equals(((UDDIList)object).list);
    }
    
    
    public void check() throws InvalidParameterException {
        // Elements are checked in order, and the first InvalidParameterException stops the walk
        // and propagates.
        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            UDDIObject uddiObject = (UDDIObject)iterator.next();
            uddiObject.check();
        }
    }


    /**
     * Normalize this list.
     * Removes all null elements and all elements whose own
     * normalization reports them as empty.<br/>
     * The return value is important only for embedded objects,
     * but not for an array object itself since an array must exist
     * in its own.
     *
     * @return true if no element of this list remains non-empty, otherwise
     *         false.
     */
    public boolean normalize() {
        // Starts true and turns false when any element survives. For [A, B], where A.normalize
        // returns true and B.normalize returns false, A is removed, B stays and false is returned;
        // an empty list returns true. Each element's own normalize runs before the decision, so
        // elements may change themselves along the way.
        boolean result = true;

        for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            UDDIObject uddiObject = (UDDIObject)iterator.next();
            if (uddiObject != null) {
                if (uddiObject.normalize()) {
                    // Removal goes through the iterator so that the loop can continue without a
                    // ConcurrentModificationException.
                    iterator.remove();
                } else
                    result = false;
            } else
                iterator.remove();
        }

        return result;
    }

    /**
     * Clone this list. The elements themselves are not cloned,
     * null elements are left out.
     *
     * @return new list with the same non-null elements.
     */
    public Object clone() throws CloneNotSupportedException
    {
        // The copied field would still point at this list, so the clone is given a new ArrayList;
        // the elements are shared between both lists, not cloned.
        final UDDIList theClone = (UDDIList)super.clone();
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
