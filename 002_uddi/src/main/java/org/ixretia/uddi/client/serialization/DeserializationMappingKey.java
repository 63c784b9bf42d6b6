/*
 * Pairs an element QName with an optional extended-type QName to form a lookup key. Two keys are
 * equal when both names match, where null matches only null. hashCode combines the same two
 * fields, so equal keys always hash alike.
 */
package org.ixretia.uddi.client.serialization;

import javax.xml.namespace.QName;

/**
 * <p/>
 * This class acts as complex key into for deserialization expressed by the pair
 * of qualified names --> {@link javax.xml.namespace.QName}
 * </p>
 */
public class DeserializationMappingKey {
  /**
   * Name.
   */
  protected QName element = null;
  /**
   * Extended data type QName. If <code>null</code>, no extension.
   */
  protected QName extendedElement = null;


  /**
   * Either argument may be null, and equals and hashCode both treat null as its own distinct
   * value.
   */
  public DeserializationMappingKey(QName element, QName extendedElement) {
    this.element = element;
    this.extendedElement = extendedElement;
  }

  /**
   * Gets name.
   *
   * @return Returns the name.
   */
  public QName getElement() {
    return element;
  }

  /**
   * Sets name.
   *
   * @param elem The value to set.
   */
  public void setElement(QName elem) {
    // The setters change the hash code, so a key must not be changed while it sits in a hash-based
    // map, or it can no longer be found.
    this.element = elem;
  }

  /**
   * Gets extended element qname.
   *
   * @return Returns the extendedElement.
   */
  public QName getExtendedElement() {
    return extendedElement;
  }

  /**
   * Sets extended element qname.
   *
   * @param extendedElement The extendedElement to set.
   */
  public void setExtendedElement(QName extendedElement) {
    this.extendedElement = extendedElement;
  }

  /**
   * @see Object#equals(Object)
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof DeserializationMappingKey)) {
      return false;
    }
    DeserializationMappingKey key = (DeserializationMappingKey) obj;
    // name
    if (element != null ? !element.equals(key.element) : key.element != null) {
      return false;
    }
    // extended data type
    if (extendedElement != null ? !extendedElement.equals(key.extendedElement) : key.extendedElement != null) {
      return false;
    }
    return true;
  }

  /**
   * @see Object#hashCode()
   */
  public int hashCode() {
    int result = element != null ? element.hashCode() : 0;
    // Multiplying by 29 mixes the two fields, so swapping element and extendedElement usually
    // gives a different hash. Two null names give 0.
    result = 29 * result + (extendedElement != null ? extendedElement.hashCode() : 0);
    return result;
  }
}
