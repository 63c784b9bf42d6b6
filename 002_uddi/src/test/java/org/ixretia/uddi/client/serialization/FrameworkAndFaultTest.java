/*
 * Tests the struct serializers and deserializers as the host framework drives them. It also tests
 * how they pick up mapping tables from the current client or endpoint context, and how UDDI
 * exceptions travel into and out of SOAP faults. Host answers the framework's chain lookups, and
 * Current holds the contexts between calls, so clearContexts resets both after each test. Faults
 * are built by UDDIFaultSerializer and read back by UDDIFaultDeserializer, including faults that
 * carry no errorReport detail.
 */
package org.ixretia.uddi.client.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.idoox.util.ElementHelper;
import com.idoox.xml.Writer2Element;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.wasp.serialization.DeserializationChain;
import org.idoox.wasp.serialization.DeserializationContext;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.Fault;
import org.ixretia.uddi.ClientException;
import org.ixretia.uddi.client.UDDIException;
import org.ixretia.uddi.client.struct.ErrorReport;
import org.ixretia.uddi.client.struct.ListDescription;
import org.ixretia.uddi.client.struct.StructXmlTest;
import org.ixretia.uddi.client.util.Helper;
import org.ixretia.wasp.webservice.Current;
import org.ixretia.wasp.webservice.ServiceClientContext;
import org.ixretia.wasp.webservice.ServiceEndpointContext;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Element;

public class FrameworkAndFaultTest {

    private static final String NS = "http://ixretia.com/uddi/uddiclient-core/5.0";

    private static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Current is static state shared across tests; a context left set would make later
     * serialization pick up its mappings.
     */
    @After
    public void clearContexts() {
        Current.setServiceClientContext(null);
        Current.setServiceEndpointContext(null);
    }

    /** Plays the host: one deserializer per class, and a count of released chains. */
    static class Host implements DeserializationContext, DeserializationChain {
        /**
         * Incremented on each releaseDeserializationChain call; the test expects one release per
         * Helper.deserialize call.
         */
        int released;

        /**
         * The deserializer chosen by the most recent getDeserializationChain call, handed out by
         * getNextDeserializerAs.
         */
        Object deserializer;

        /**
         * ErrorReport gets its own deserializer and every other class gets the ListDescription
         * one; Host returns itself as the chain.
         */
        public DeserializationChain getDeserializationChain(Class deserializationClass) {
            deserializer = deserializationClass == ErrorReport.class
                ? (Object) ErrorReportDeserializer.getInstance() : ListDescriptionDeserializer.getInstance();
            return this;
        }

        public void releaseDeserializationChain(DeserializationChain chain) {
            released++;
        }

        /**
         * Serves only the ixretia:xmlser/1.0 mechanism; any other mechanism yields null.
         */
        public Object getNextDeserializerAs(String mechanismType) {
            return "ixretia:xmlser/1.0".equals(mechanismType) ? deserializer : null;
        }
    }

    @Test
    public void serializersAndDeserializersServeTheHost() throws Exception {
        Writer2Element writer = new Writer2Element(ElementHelper.createEmptyDocument());
        ListDescriptionSerializer.getInstance().serialize(writer, new ListDescription(1, 2, 3), null, null);
        ErrorReportSerializer.getInstance().serialize(writer, new ErrorReport(7, "seven"), null, null);
        Host host = new Host();
        // The writer collected both serialized structs as separate root elements, in order; each
        // is tokenized and read back on its own.
        Tokenizer tokenizer = Helper.getTokenizer((Element) writer.getRootElements().get(0));
        assertEquals(new ListDescription(1, 2, 3), Helper.deserialize(tokenizer, new Token(), ListDescription.class, host));
        tokenizer = Helper.getTokenizer((Element) writer.getRootElements().get(1));
        assertEquals(new ErrorReport(7, "seven"), Helper.deserialize(tokenizer, new Token(), ErrorReport.class, host));
        assertEquals(2, host.released);
    }

    @Test
    public void contextMappingsAreUsedWhenSet() throws Exception {
        QName element = new QName(NS, "errorReport");
        // Maps ErrorReport at its default element name to the Alias serializer, which writes a
        // urn:ext problem element; the deserialization map sends problem back to Alias whether an
        // errorReport or a listDescription was expected.
        Map serialization = new HashMap();
        serialization.put(new SerializationMappingKey(ErrorReport.class.getName(), element),
            new SerializationMappingValue(new StructXmlTest.Alias(), new QName("urn:ext", "problem")));
        Map deserialization = new HashMap();
        deserialization.put(new DeserializationMappingKey(element, new QName("urn:ext", "problem")), new StructXmlTest.Alias());
        deserialization.put(new DeserializationMappingKey(new QName(NS, "listDescription"), new QName("urn:ext", "problem")),
            new StructXmlTest.Alias());
        ServiceEndpointContext endpoint = new ServiceEndpointContext();
        // At this point only the endpoint context holds a serialization mapping, and no client
        // context is set.
        endpoint.getContextData().put("serializationMapping", serialization);
        Current.setServiceEndpointContext(endpoint);

        Writer2Element writer = new Writer2Element(ElementHelper.createEmptyDocument());
        // With null namespace and name, the serializer chooses the element itself, and the mapping
        // renames it to problem.
        ErrorReportSerializer.getInstance().serialize(writer, new ErrorReport(4, "four"), null, null);
        Element written = (Element) writer.getRootElements().get(0);
        assertEquals("problem", written.getLocalName());

        ServiceClientContext client = new ServiceClientContext();
        client.getContextData().put("deserializationMapping", deserialization);
        Current.setServiceClientContext(client);
        // The deserialization mapping now comes from the client context, so Alias reads the
        // problem element into a report whose value is four.
        ErrorReport read = (ErrorReport) ErrorReportDeserializer.getInstance().deserialize(Helper.getTokenizer(written),
            new Token(), ErrorReport.class, null, null);
        assertEquals("four", read.getValue());

        // With the map moved to the endpoint context and an empty client context, the endpoint's
        // table is used. Even ListDescriptionDeserializer then returns the ErrorReport that Alias
        // built, hence the cast.
        endpoint.getContextData().put("deserializationMapping", deserialization);
        Current.setServiceClientContext(new ServiceClientContext());
        read = (ErrorReport) ListDescriptionDeserializer.getInstance().deserialize(Helper.getTokenizer(written),
            new Token(), ListDescription.class, null, null);
        assertEquals("four", read.getValue());
        Current.setServiceClientContext(client);

        // An empty serialization map in the client context overrides the endpoint's mapping, which
        // is still set, so the default errorReport name comes back.
        client.getContextData().put("serializationMapping", new HashMap());
        ErrorReportSerializer.getInstance().serialize(writer, new ErrorReport(4, "four"), null, null);
        assertEquals("errorReport", ((Element) writer.getRootElements().get(1)).getLocalName());
    }

    /**
     * Serializes the exception into a fresh Fault, which the tests then inspect or hand to
     * UDDIFaultDeserializer.
     */
    private static Fault roundTrip(ClientException exception) throws Exception {
        Fault fault = new Fault();
        new UDDIFaultSerializer().serializeFault(fault, exception);
        return fault;
    }

    @Test
    public void faultsCarryTheExceptionClassCodeAndText() throws Exception {
        // A UDDIException becomes a Server fault with the fixed string Server Error. Its errno and
        // text do not appear in the fault string, yet reading back restores the exact class, errno
        // and message.
        Fault fault = roundTrip(new UDDIException(10500, "boom"));
        assertEquals(new QName(SOAP_NS, "Server"), fault.getFaultCode());
        assertEquals("Server Error", fault.getFaultString());
        Exception read = new UDDIFaultDeserializer().deserializeFault(fault);
        assertSame(UDDIException.class, read.getClass());
        assertEquals(10500, ((UDDIException) read).getErrno());
        assertEquals("boom", read.getMessage());

        // A ClientException comes back as its own class, not as UDDIException.
        read = new UDDIFaultDeserializer().deserializeFault(roundTrip(new ClientException(3, "client")));
        assertSame(ClientException.class, read.getClass());
        assertEquals("client", read.getMessage());
    }

    @Test
    public void faultsWithoutReportOrKnownClassFallBack() throws Exception {
        // A fault with no errorReport: the deserializer falls back to a ClientException holding
        // the fault code's local part, the fault string and the SERIOUS_ERROR message.
        Fault fault = new Fault();
        fault.setFaultCode(new QName(SOAP_NS, "Client"));
        fault.setFaultString("bad request");
        ClientException read = (ClientException) new UDDIFaultDeserializer().deserializeFault(fault);
        assertEquals("Client", read.getFaultCode());
        assertEquals("bad request", read.getFaultString());
        assertEquals(UDDIFaultDeserializer.SERIOUS_ERROR, read.getMessage());

        // Adds an errorReport detail whose third argument names java.lang.String rather than an
        // exception class. The read still falls back to ClientException, but takes the errno and
        // value from the report and keeps the fault code.
        new ErrorReport(9, "odd", "java.lang.String").toXML(fault.getDetailTokenWriter());
        read = (ClientException) new UDDIFaultDeserializer().deserializeFault(fault);
        assertSame(ClientException.class, read.getClass());
        assertEquals(9, read.getErrno());
        assertEquals("Client", read.getFaultCode());
        assertTrue(read.getErrorReport().getValue().equals("odd"));
    }
}
