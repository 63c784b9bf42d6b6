/*
 * Wraps a java.util.List of DOM Elements with typed access, and add(Element), remove(Element) and
 * fromArray reject null. Most methods pass straight through to the list. equals compares elements
 * pairwise with DOMHelper.isEqual, and clone deep-copies each element. subList returns a wrapper
 * over a view of the same backing list, and toList returns a read-only view of it.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ElementArrayList implements Serializable, Cloneable {

	
	
	protected List list;
	
	public ElementArrayList() {
		list = new ArrayList();
	}// constructor

	
	
	public ElementArrayList(Element[] elementArrayList) {
		list = new ArrayList();
		fromArray(elementArrayList);
	}// constructor

	
	
	public ElementArrayList(Element element) {
		list = new ArrayList();
		add(element);
	}// constructor
	

	
	/**
	 * Only subList calls this constructor. It keeps the given list instead of copying it, so the
	 * result shares storage with the original.
	 */
	private ElementArrayList(List list) {
		this.list = list;
	}// constructor	
	

	   public void check() throws InvalidParameterException {
	   }// check

	
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof ElementArrayList))
			return false;
		ElementArrayList other = (ElementArrayList) obj;
		// A null list on this side equals only a null list on the other. Otherwise compareLists
		// decides, and it treats a null other list as unequal.
		boolean listsDiffer = ((this.list != null) ? !compareLists(this.list, other.list) : (other.list != null));
		if (listsDiffer)
			return false;
		return true;
	}//equals
	
	
	
	private boolean compareLists(List list1, List list2) {
		if (list2 == null)
			return false;
		if (list1.size() != list2.size())
			return false;
		// Positions must line up, so the same elements in a different order make the lists
		// unequal. DOMHelper.isEqual itself ignores the order of each element's children.
		for (int i = 0; i < list1.size(); i++) {
			Node node1 = (Node) list1.get(i);
			Node node2 = (Node) list2.get(i);
			if((node1 != null && node2 == null) || (node1 == null && node2 != null))
				return false;
			if(!DOMHelper.isEqual(node1, node2))
				return false;
		}
		return true;
	}//compareLists



	
	/**
	 * Equal lists hold structurally equal nodes, not the same ones, so only the size is hashed.
	 */
	public int hashCode() {
		// Lists that are equal always have the same size, so hashing the size keeps the
		// equals/hashCode contract.
		return (this.list != null ? this.list.size() : 0);
	}//hashCode
	
	
	
	public int size() {
		return(list.size());
	}//size
	
	
	
	public boolean isEmpty() {
		return(list.isEmpty());
	}//isEmpty
	
	
	
	public boolean contains(Element element) {
		// The lookup uses the element's own equals through the list, not DOMHelper.isEqual.
		// indexOf, lastIndexOf and remove(Element) work the same way.
		return(list.contains(element));
	}//contains
	
	
	
	public Iterator iterator() {
		return(list.iterator());
	}//iterator
	
    
	public Element[] toArray() {
		return((Element[])list.toArray(new Element[list.size()]));
	}//toArray
	
	
	
	public void fromArray(Element[] elementArrayList) {
		if(elementArrayList == null)
			return;
		// The list is cleared before any entry is checked. An array containing a null throws from
		// add after the earlier entries are already in, leaving a partial list. A null array
		// leaves the list as it was.
		list.clear();
		int elementArrayListSize = elementArrayList.length;
		for(int i = 0; i < elementArrayListSize; i++)
			add(elementArrayList[i]);
	}//fromArray
	
	
	
	public boolean add(Element element) {
		if(element == null)
			throw new NullPointerException("This list does not support null elements.");
		return(list.add(element));
	}//add
	
	
	
	public boolean remove(Element element) {
		if(element == null)
			throw new NullPointerException("This list does not support null elements.");
		return(list.remove(element));
	}//remove
	
	
	
	public List toList() {
		return(Collections.unmodifiableList(list));
	}//toList
	
	
	
	public boolean containsAll(ElementArrayList elementArrayList) {
		return(list.containsAll(elementArrayList.toList()));
	}//containsAll
	
	
	
	public boolean addAll(ElementArrayList elementArrayList) {
		return(list.addAll(elementArrayList.toList()));
	}//addAll
	
	
	
	public boolean addAll(int index, ElementArrayList elementArrayList) {
		return(list.addAll(index, elementArrayList.toList()));
	}//addAll
	
	
	
	public boolean removeAll(ElementArrayList elementArrayList) {
		return(list.removeAll(elementArrayList.toList()));
	}//removeAll
	
	
	
	public boolean retainAll(ElementArrayList elementArrayList) {
		return(list.retainAll(elementArrayList.toList()));
	}//retainAll
	
	
	
	public void clear() {
		list.clear();
	}//clear
	
	
	
	public Element get(int index) {
		return((Element)list.get(index));
	}//get
	
	
	
	public Element set(int index, Element element) {
		// Unlike add(Element), this method and add(int, Element) write without a null check.
		return((Element)list.set(index, element));
	}//set
	
	
	
	public void add(int index, Element element) {
		list.add(index, element);
	}//add
	
	
	
	public Element remove(int index) {
		return((Element)list.remove(index));
	}//remove
	
	
	
	public int indexOf(Element element) {
		return(list.indexOf(element));
	}//indexOf
	
	
	
	public int lastIndexOf(Element element) {
		return(list.lastIndexOf(element));
	}//lastIndexOf
	
	
	
	public ElementArrayListIterator elementArrayListIterator() {
		return(new ElementArrayListIterator(list.listIterator()));
	}//elementArrayListIterator
	
	
	
	public ElementArrayListIterator elementArrayListIterator(int index) {
		return(new ElementArrayListIterator(list.listIterator(index)));
	}//elementArrayListIterator
	
	
	
	public ElementArrayList subList(int fromIndex, int toIndex) {
		return(new ElementArrayList(list.subList(fromIndex, toIndex)));
	}//subList
	
	
	
	public boolean normalize() {
		// Removes every null entry. It returns true only when no non-null element was met, so an
		// empty list or one holding only nulls gives true.
		boolean result = true; 
		Iterator iterator = list.iterator();
		while(iterator.hasNext()) {
			Element item = (Element)iterator.next();
			if(item != null)
				result = false;
			else
				iterator.remove();
		}
		return(result);
	}//normalize


   
   public Object clone() throws CloneNotSupportedException {
      ElementArrayList theClone = (ElementArrayList) super.clone();
      // The clone needs its own list, because super.clone copies the field reference. Each element
      // is copied with cloneNode(true), so the copied subtrees are independent of the originals,
      // and null entries are dropped.
      theClone.list = new ArrayList();
      
	  Iterator iterator = list.iterator();
	  while(iterator.hasNext()) {
		  Element item = (Element)iterator.next(); 
		  if(item != null)
			  theClone.list.add(item.cloneNode(true));
	 }		  
	  
      return theClone;
   }//clone

}// class ElementArrayList
