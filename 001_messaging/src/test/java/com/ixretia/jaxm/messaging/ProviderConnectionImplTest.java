/*
 * Exercises the provider connection against a local endpoint that is expected to echo each request
 * and print a line for each message it gets. Each test gets a fresh connection and a "soap11"
 * message factory, and teardown closes the connection and stops the endpoint. The tests cover the
 * metadata, the factory and its envelope prefix, synchronous call and send with every accepted
 * endpoint form, their failures, and the begin/end pairs that run in the background.
 */
package com.ixretia.jaxm.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

import javax.xml.messaging.JAXMException;
import javax.xml.messaging.ProviderMetaData;
import javax.xml.messaging.URLEndpoint;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.idoox.xml.Tokenizer;
import org.ixretia.wasp.soap.SOAPElementContent;
import org.ixretia.wasp.soap.WaspInternalSOAPMessage;
import org.ixretia.wasp.webservice.ServiceClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.StandInEndpoint;

public class ProviderConnectionImplTest {

    private static final String NS = "urn:test";

    /**
     * Collects what the endpoint prints; tests count its lines to learn how many messages arrived.
     */
    private ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private StandInEndpoint endpoint;

    private ProviderConnectionImpl connection;

    private MessageFactory factory;

    @Before
    public void setUp() throws Exception {
        endpoint = new StandInEndpoint(0, new PrintStream(printed, true));
        connection = new ProviderConnectionImpl();
        factory = connection.createMessageFactory("soap11");
    }

    @After
    public void tearDown() throws Exception {
        connection.close();
        endpoint.stop();
    }

    private SOAPMessage request(String text) throws SOAPException {
        SOAPMessage message = factory.createMessage();
        message.getSOAPPart().getEnvelope().getBody().addChildElement(new QName(NS, "ping")).addTextNode(text);
        return message;
    }

    private static String firstText(SOAPMessage message) throws Exception {
        // The content tokenizer stands on the document start, so the first next() reaches the ping
        // element and the second reaches its text.
        Tokenizer tokenizer = ((SOAPElementContent) message.getSOAPPart().getEnvelope().getBody()).getContent();
        assertEquals(Tokenizer.ELEMENT_START, tokenizer.next());
        assertEquals(NS, tokenizer.getNamespace());
        assertEquals(Tokenizer.CONTENT, tokenizer.next());
        return tokenizer.readContent();
    }

    private ServiceClient client() {
        ServiceClient client = ServiceClient.create();
        client.setServiceURL(endpoint.getURL());
        return client;
    }

    @Test
    public void metaDataNamesTheProviderAndItsProfiles() throws Exception {
        ProviderMetaData metaData = connection.getMetaData();
        assertEquals("Ixretia WASP Server for Java", metaData.getName());
        assertEquals(5, metaData.getMajorVersion());
        assertEquals(0, metaData.getMinorVersion());
        assertTrue(Arrays.asList(metaData.getSupportedProfiles()).contains("soap11"));
    }

    @Test
    public void soap11FactoryMakesRuntimeMessagesAndUnknownProfileFails() throws Exception {
        SOAPMessage message = factory.createMessage();
        assertTrue(message instanceof WaspInternalSOAPMessage);
        ((WaspInternalSOAPMessage) message).setEnvelopePrefix("");
        // The empty prefix must be set before the envelope is first fetched, because it applies
        // only to an envelope not yet created. The written message then opens with an unprefixed
        // Envelope that declares the SOAP namespace as its default.
        assertTrue(message.getSOAPPart().getEnvelope().getBody() instanceof SOAPElementContent);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        message.writeTo(written);
        assertTrue(written.toString().startsWith("<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\">"));
        try {
            connection.createMessageFactory("soap99");
            fail();
        } catch (JAXMException expected) {
        }
    }

    @Test
    public void callReachesEveryEndpointForm() throws Exception {
        // The same echo is reached through a URL string, a java.net.URL, a URLEndpoint and a
        // ServiceClient. The ServiceClient goes through its own overload, and the rest go through
        // the overload that takes any object.
        Object[] endpoints = {endpoint.getURL(), new URL(endpoint.getURL()), new URLEndpoint(endpoint.getURL()), client()};
        for (int i = 0; i < endpoints.length; i++) {
            SOAPMessage answer = endpoints[i] instanceof ServiceClient
                ? connection.call(request("to " + i), (ServiceClient) endpoints[i])
                : connection.call(request("to " + i), endpoints[i]);
            assertEquals("to " + i, firstText(answer));
            // Each answer carries a SOAPAction header whose value is two double quotes, an empty
            // quoted string.
            assertEquals("\"\"", answer.getMimeHeaders().getHeader("SOAPAction")[0]);
        }
    }

    @Test
    public void callRejectsOtherEndpointTypesAndUnreachableURLs() throws Exception {
        try {
            connection.call(request("x"), new Integer(1));
            fail();
        } catch (SOAPException expected) {
            assertTrue(expected.getMessage().indexOf("Bad endpoint type") >= 0);
        }
        // Binding to port 0 gets a free port from the system, and closing it right away leaves a
        // URL where nothing should be listening, so the call must fail with a JAXMException.
        ServerSocket socket = new ServerSocket(0);
        String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        socket.close();
        try {
            connection.call(request("x"), closed);
            fail();
        } catch (JAXMException expected) {
        }
    }

    @Test
    public void sendReachesTheEndpointAndNeedsOne() throws Exception {
        connection.send(request("by url"), endpoint.getURL());
        connection.send(request("by client"), client());
        // One printed line per send: two sends, two lines.
        assertEquals(2, printed.toString().split("\n").length);
        assertTrue(printed.toString().indexOf("{" + NS + "}ping") >= 0);
        try {
            // The send without an endpoint argument has no target and is expected to throw.
            connection.send(request("nowhere"));
            fail();
        } catch (JAXMException expected) {
        }
    }

    @Test
    public void beginAndEndRunInTheBackground() throws Exception {
        ServiceClient client = client();
        // endSend is expected to wait for the background send, so both messages have arrived
        // before the lines are counted.
        connection.endSend(connection.beginSend(request("a"), endpoint.getURL()));
        connection.endSend(connection.beginSend(request("b"), client), client);
        assertEquals(2, printed.toString().split("\n").length);
        assertEquals("c", firstText(connection.endCall(connection.beginCall(request("c"), endpoint.getURL()))));
        assertEquals("d", firstText(connection.endCall(connection.beginCall(request("d"), client), client)));
    }
}
