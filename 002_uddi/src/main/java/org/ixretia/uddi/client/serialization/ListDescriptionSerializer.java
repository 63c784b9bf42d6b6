package org.ixretia.uddi.client.serialization;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.config.Configurable;
import org.idoox.wasp.serialization.SerializationChain;
import org.idoox.wasp.serialization.SerializationContext;
import org.idoox.wasp.serialization.XMLSerializer;
import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.ixretia.uddi.client.struct.ExtensionMapping;
import org.ixretia.uddi.client.struct.ListDescription;
import org.ixretia.wasp.webservice.Current;
import org.ixretia.wasp.webservice.ServiceClientContext;
import org.ixretia.wasp.webservice.ServiceEndpointContext;

/**
 * Writes a ListDescription as an element holding includeCount, actualCount and listHead, always in
 * that order.
 */
public class ListDescriptionSerializer implements XMLSerializer, Serializer {

    public static final ListDescriptionSerializer serializer = new ListDescriptionSerializer();

    /**
     * Returns the sole instance of this serializer.
     *
     * @return the object serializer
     */
    public static ListDescriptionSerializer getInstance() {
        return serializer;
    }

    /** Serializes ListDescription into SOAP message.
     * @param dataWriter TokenWriter used to write to the SOAP message
     * @param data the ListDescription to serialize
     * @param context not used
     * @param chain not used
     */
    public void serialize(TokenWriter dataWriter, Object data, SerializationContext context, SerializationChain chain) throws MessageCreatingException {
        // The client context mapping overrides the endpoint one, and the static extension mapping
        // is the fallback when neither context supplies a map.
        Map mapping = null;
        ServiceEndpointContext serviceEndpointContext = Current.getServiceEndpointContext();
        if (serviceEndpointContext != null) {
            mapping = (Map) serviceEndpointContext.getContextData().get("serializationMapping");
        }
        ServiceClientContext serviceClientContext = Current.getServiceClientContext();
        if (serviceClientContext != null && serviceClientContext.getContextData().get("serializationMapping") != null) {
            mapping = (Map) serviceClientContext.getContextData().get("serializationMapping");
        }
        if (mapping == null) {
            mapping = ExtensionMapping.serializationMapping;
        }
        SerializationMappingValue serializationMappingValue;
        // The lookup key is the runtime class name plus the element name, so a subclass of
        // ListDescription can register its own serializer and element name.
        if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(data.getClass().getName(), new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription")))) != null) {
            Serializer serializer = serializationMappingValue.getSerializer();
            String namespaceURI = serializationMappingValue.getElement().getNamespaceURI();
            String localPart = serializationMappingValue.getElement().getLocalPart();
            // The mapped serializer also writes the enclosing element, under the name taken from
            // the mapping value.
            serializer.serialize(dataWriter, data, namespaceURI, localPart, mapping);
        }
        else {
            // With no mapping entry, the element uses the default uddiclient-core listDescription
            // name.
            serialize(dataWriter, data, "http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription", mapping);
        }
    }

    /** Serializes ListDescription.
     * @param dataWriter TokenWriter used to write to the SOAP message
     * @param data the ListDescription to serialize
     * @param namespace XML namespace
     * @param localName local name of XML element
     */
    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException {
        ListDescription uddiObject = (ListDescription) data;
        try {
            // The attributes must be written right after enter and before any child content is
            // written.
            dataWriter.enter(namespace, localName);

            // ListDescription has no attributes, so this writes nothing here; subclasses can
            // override it to add attributes.
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);

            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);

            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /** Serializes ListDescription attributes.
     * @param dataWriter TokenWriter used to write to the SOAP message
     * @param uddiObject the ListDescription to serialize
     */
    public void serializeAttribute(TokenWriter dataWriter, ListDescription uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException {
    }

    /** Serializes ListDescription elements.
     * @param dataWriter TokenWriter used to write to the SOAP message
     * @param uddiObject the ListDescription to serialize
     */
    public void serializeBody(TokenWriter dataWriter, ListDescription uddiObject, String namespace, String localName, Map mapping) throws MessageCreatingException, IOException {
        // All three counts are always written, even when they are 0, because primitive ints have
        // no absent state.
        int includeCountField = uddiObject.getIncludeCount();
        // A mapping entry does not change the output here: both branches write the same element.
        if (mapping.containsKey(new SerializationMappingKey("int", new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "includeCount")))) {
            IntegerSerializer.serialize(dataWriter, includeCountField, "http://ixretia.com/uddi/uddiclient-core/5.0", "includeCount");
        }
        else {
            IntegerSerializer.serialize(dataWriter, includeCountField, "http://ixretia.com/uddi/uddiclient-core/5.0", "includeCount");
        }
        int actualCountField = uddiObject.getActualCount();
        if (mapping.containsKey(new SerializationMappingKey("int", new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "actualCount")))) {
            IntegerSerializer.serialize(dataWriter, actualCountField, "http://ixretia.com/uddi/uddiclient-core/5.0", "actualCount");
        }
        else {
            IntegerSerializer.serialize(dataWriter, actualCountField, "http://ixretia.com/uddi/uddiclient-core/5.0", "actualCount");
        }
        int listHeadField = uddiObject.getListHead();
        if (mapping.containsKey(new SerializationMappingKey("int", new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "listHead")))) {
            IntegerSerializer.serialize(dataWriter, listHeadField, "http://ixretia.com/uddi/uddiclient-core/5.0", "listHead");
        }
        else {
            IntegerSerializer.serialize(dataWriter, listHeadField, "http://ixretia.com/uddi/uddiclient-core/5.0", "listHead");
        }
    }

/**
 * There is nothing to do here because the object holds only primitive ints and no references to
 * register.
 */
public void grabReferences(Object data, SerializationContext context, SerializationChain chain) throws MessageCreatingException {
}

public void init(Configurable configurable) {
}

    /** Returns serialization mechanism type.
     * @return type of mechanism which is used by this serializer
     */
    public String getMechanismType() {
        return "ixretia:xmlser/1.0";
    }

}
