/*
 * Exposes a java.util.ListIterator over an ElementArrayList's backing list and casts each object
 * it returns to Element. ElementArrayList creates it through its elementArrayListIterator methods,
 * since the constructor is protected. remove and set follow the ListIterator rules and need a
 * preceding next or previous call. set and add pass values, including null, straight to the list.
 */
package org.ixretia.uddi.client.base;

import java.io.Serializable;
import java.util.ListIterator;

import org.w3c.dom.Element;

/**
 * ArrayList Iterator implementation for Element object
 *
 */
public class ElementArrayListIterator implements Serializable {
    
   private ListIterator listIterator;

   protected ElementArrayListIterator(ListIterator listIterator) {
      this.listIterator = listIterator;
   }//constructor

   public boolean hasNext() {
      return(listIterator.hasNext());
   }//hasNext

   public Element next() {
      return((Element)listIterator.next());
   }//next

   public boolean hasPrevious() {
      return(listIterator.hasPrevious());
   }//hasPrevious

   public Element previous() {
      return((Element)listIterator.previous());
   }//previous

   public int nextIndex() {
      return(listIterator.nextIndex());
   }//nextIndex

   public int previousIndex() {
      return(listIterator.previousIndex());
   }//previousIndex

   public void remove() {
      listIterator.remove();
   }//remove

   public void set(Element element) {
      listIterator.set(element);
   }//set

   public void add(Element element) {
      listIterator.add(element);
   }//add
}// class ElementArrayListIterator
