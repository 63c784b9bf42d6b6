package org.ixretia.uddi.client.serialization;

import javax.xml.namespace.QName;

/**
 * Key of a serializer in a serialization mapping: the class written and the
 * element that it is written in place of.
 */
public class SerializationMappingKey {
  protected String className = null;
  protected QName element = null;

  /**
   * @param className name of the class written, such as "int" for a primitive
   * @param element element that the class is written in place of
   */
  public SerializationMappingKey(String className, QName element) {
    this.className = className;
    this.element = element;
  }

  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof SerializationMappingKey)) {
      return false;
    }
    SerializationMappingKey key = (SerializationMappingKey) obj;
    if (className != null ? !className.equals(key.className) : key.className != null) {
      return false;
    }
    if (element != null ? !element.equals(key.element) : key.element != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = className != null ? className.hashCode() : 0;
    result = 29 * result + (element != null ? element.hashCode() : 0);
    return result;
  }
}
