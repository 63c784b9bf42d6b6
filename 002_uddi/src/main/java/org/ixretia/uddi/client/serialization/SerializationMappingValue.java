/*
 * Pairs the Serializer and the element QName that a serialization mapping entry points to;
 * ListDescriptionSerializer looks one up and writes with that serializer under that element name.
 */
package org.ixretia.uddi.client.serialization;

import javax.xml.namespace.QName;

public class SerializationMappingValue {

    protected Serializer serializer = null;
    protected QName element = null;

    public SerializationMappingValue(Serializer serializer, QName element) {
        this.serializer = serializer;
        this.element = element;
    }

    public Serializer getSerializer() {
        return serializer;
    }

    public void setSerializer(Serializer serializer) {
        this.serializer = serializer;
    }

    public QName getElement() {
        return element;
    }

    public void setElement(QName element) {
        this.element = element;
    }
    
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SerializationMappingValue)) return false;
        SerializationMappingValue serializationMappingValue = (SerializationMappingValue)o;
        // Both fields are compared null-safely, so two values with null elements and equal
        // serializers are equal.
        if (element != null ? !element.equals(serializationMappingValue.element) : serializationMappingValue.element != null) return false;
        if (serializer != null ? !serializer.equals(serializationMappingValue.serializer) : serializationMappingValue.serializer != null) return false;

        return true;
    }

    public int hashCode() {
        // For example, a null serializer and an element whose hash is h give 29 * 0 + h = h.
        int result = (serializer != null ? serializer.hashCode() : 0);
        result = 29 * result + (element != null ? element.hashCode() : 0);

        return result;
    }

}
