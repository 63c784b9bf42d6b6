/*
 * Writes an ErrorReport as an errorReport element, with id and errorCode attributes and the value
 * as its text. The framework entry point first looks in a mapping table for a serializer
 * registered for the object's class. If one is found, it hands off using that entry's element
 * name. Otherwise it writes the element itself by calling enter, then the attributes, the body and
 * leave. It is the write side of ErrorReportDeserializer and returns the same mechanism string.
 */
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
import org.ixretia.uddi.client.struct.ErrorReport;
import org.ixretia.uddi.client.struct.ExtensionMapping;
import org.ixretia.uddi.client.util.Helper;
import org.ixretia.wasp.webservice.Current;
import org.ixretia.wasp.webservice.ServiceClientContext;
import org.ixretia.wasp.webservice.ServiceEndpointContext;

/**
 * ErrorReportSerializer
 *
 */
public class ErrorReportSerializer implements XMLSerializer, Serializer {

    /**
     * Shared instance returned by getInstance; the class keeps no other state.
     */
    public static final ErrorReportSerializer serializer = new ErrorReportSerializer();

    public static ErrorReportSerializer getInstance() {
        return serializer;
    }

    public void serialize(TokenWriter dataWriter, Object data, SerializationContext context, SerializationChain next)
            throws MessageCreatingException {
        // The mapping is chosen as in the deserializer: the client context over the endpoint
        // context, with the static ExtensionMapping table as the last resort.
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
        SerializationMappingValue serializationMappingValue = null;
        // Keyed by the runtime class name, so a subclass of ErrorReport can be written by its own
        // registered serializer under its own element name.
        if ((serializationMappingValue = (SerializationMappingValue) mapping.get(new SerializationMappingKey(data.getClass().getName(), new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport")))) != null) {
            Serializer serializer = serializationMappingValue.getSerializer();
            String namespace = serializationMappingValue.getElement().getNamespaceURI();
            String name = serializationMappingValue.getElement().getLocalPart();
            serializer.serialize(dataWriter, data, namespace, name, mapping);
        } else {
            serialize(dataWriter, data, "http://ixretia.com/uddi/uddiclient-core/5.0", "errorReport", mapping);
        }
    }

    public void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping)
            throws MessageCreatingException {
        // The cast comes before the try block, so data that is not an ErrorReport throws
        // ClassCastException unwrapped.
        ErrorReport uddiObject = (ErrorReport) data;
        try {
            dataWriter.enter(namespace, localName);
            // Attributes have to follow enter and precede any content, which is why this call sits
            // between them.
            serializeAttribute(dataWriter, uddiObject, namespace, localName, mapping);
            serializeBody(dataWriter, uddiObject, namespace, localName, mapping);
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    public void serializeAttribute(TokenWriter dataWriter, ErrorReport uddiObject, String namespace, String localName, Map mapping)
            throws MessageCreatingException {
        String id = uddiObject.getId();
        // The id attribute is left out when Helper.isNull reports it. errorCode is always written,
        // so an unset code appears as whatever getErrorCode returns.
        if (!Helper.isNull(id)) {
            // The empty namespace makes both attributes unqualified, matching the no-namespace
            // check on the reading side.
            StringSerializer.serializeAttribute(dataWriter, id, "", "id");
        }
        int errorCode = uddiObject.getErrorCode();
        IntegerSerializer.serializeAttribute(dataWriter, errorCode, "", "errorCode");
    }

    public void serializeBody(TokenWriter dataWriter, ErrorReport uddiObject, String namespace, String localName, Map mapping)
            throws MessageCreatingException, IOException {
        // The value becomes the element's text; the deserializer reads it back and turns missing
        // text into the empty string.
        dataWriter.writeContent(uddiObject.getValue());
    }

    /**
     * Nothing is collected, since the report is written wholly inline.
     */
    public void grabReferences(Object data, SerializationContext context, SerializationChain next)
            throws MessageCreatingException {
        // no op
    }

    public void init(Configurable configurable) {
    }

    public String getMechanismType() {
        return ("ixretia:xmlser/1.0");
    }
}
