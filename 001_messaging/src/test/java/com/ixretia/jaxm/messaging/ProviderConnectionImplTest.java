package com.ixretia.jaxm.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

import javax.xml.messaging.JAXMException;
import javax.xml.messaging.ProviderMetaData;
import javax.xml.messaging.URLEndpoint;
import javax.xml.namespace.QName;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.idoox.xml.ElementFinalizingTokenizerWrapper;
import org.idoox.xml.Token;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.ixretia.wasp.async.AsyncConversation;
import org.ixretia.wasp.soap.FirstElementSkippingTokenizer;
import org.ixretia.wasp.soap.SOAPElementContent;
import org.ixretia.wasp.soap.WaspInternalSOAPMessage;
import org.ixretia.wasp.soap.util.LazyFillingTokenizer;
import org.ixretia.wasp.webservice.ServiceClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.StandInEndpoint;

public class ProviderConnectionImplTest {

    private static final String NS = "urn:test";

    private static final String UDDI_CORE_NS = "http://ixretia.com/uddi/uddiclient-core/5.0";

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
        assertTrue(message.getSOAPPart().getEnvelope().getBody() instanceof SOAPElementContent);
        try {
            connection.createMessageFactory("soap99");
            fail();
        } catch (JAXMException expected) {
        }
    }

    @Test
    public void callReachesEveryEndpointForm() throws Exception {
        Object[] endpoints = {endpoint.getURL(), new URL(endpoint.getURL()), new URLEndpoint(endpoint.getURL()), client()};
        for (int i = 0; i < endpoints.length; i++) {
            SOAPMessage answer = endpoints[i] instanceof ServiceClient
                ? connection.call(request("to " + i), (ServiceClient) endpoints[i])
                : connection.call(request("to " + i), endpoints[i]);
            assertEquals("to " + i, firstText(answer));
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
        assertEquals(2, printed.toString().split("\n").length);
        assertTrue(printed.toString().indexOf("{" + NS + "}ping") >= 0);
        try {
            connection.send(request("nowhere"));
            fail();
        } catch (JAXMException expected) {
        }
    }

    @Test
    public void beginAndEndRunInTheBackground() throws Exception {
        ServiceClient client = client();
        connection.endSend(connection.beginSend(request("a"), endpoint.getURL()));
        connection.endSend(connection.beginSend(request("b"), client), client);
        assertEquals(2, printed.toString().split("\n").length);
        assertEquals("c", firstText(connection.endCall(connection.beginCall(request("c"), endpoint.getURL()))));
        assertEquals("d", firstText(connection.endCall(connection.beginCall(request("d"), client), client)));
    }

    @Test
    public void endWithAnotherClientFails() throws Exception {
        AsyncConversation conversation = connection.beginCall(request("e"), client());
        try {
            connection.endCall(conversation, client());
            fail();
        } catch (JAXMException expected) {
        }
        assertEquals("e", firstText(connection.endCall(conversation)));
    }

    /** Builds the body from a token stream as UDDIClientProxy.invoke does. */
    private SOAPMessage streamedRequest(final String localName) throws Exception {
        SOAPMessage message = factory.createMessage();
        ((WaspInternalSOAPMessage) message).setEnvelopePrefix("");
        SOAPEnvelope envelope = message.getSOAPPart().getEnvelope();
        SOAPBody body = envelope.getBody();
        LazyFillingTokenizer lazy = new LazyFillingTokenizer(new LazyFillingTokenizer.Filler() {
            public void fillTokenWriter(TokenWriter writer) throws IOException {
                writer.enter(UDDI_CORE_NS, localName);
                writer.writeAttribute("", "errorCode", "10500");
                writer.writeContent("text");
                writer.leave();
                writer.enter(NS, "second");
                writer.leave();
            }
        });
        ((WaspInternalSOAPMessage) message).setLazyFillingTokenizer(lazy);
        Tokenizer tokenizer = new FirstElementSkippingTokenizer(lazy);
        ((SOAPElementContent) body).setContent(new ElementFinalizingTokenizerWrapper(
            new ElementFinalizingTokenizerWrapper(tokenizer, body), envelope));
        ((WaspInternalSOAPMessage) message).startProcessing();
        return message;
    }

    @Test
    public void streamedBodyArrivesAndAnswerReadsBack() throws Exception {
        SOAPMessage request = streamedRequest("listDescription");
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        request.writeTo(written);
        assertTrue(written.toString().startsWith("<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\">"));
        SOAPMessage answer = connection.call(request, client());
        assertTrue(printed.toString().indexOf("[{" + UDDI_CORE_NS + "}listDescription, {" + NS + "}second]") >= 0);
        Tokenizer tokenizer = ((SOAPElementContent) answer.getSOAPPart().getEnvelope().getBody()).getContent();
        assertEquals(Tokenizer.ELEMENT_START, tokenizer.next());
        Token token = new Token();
        tokenizer.readToken(token);
        assertEquals("listDescription", tokenizer.getLocalName());
        assertEquals("errorCode", token.getAttribute(0).localName);
        assertEquals(Tokenizer.CONTENT, tokenizer.next());
        assertEquals("text", tokenizer.readContent());
        assertEquals(Tokenizer.ELEMENT_END, tokenizer.next());
        assertEquals(Tokenizer.ELEMENT_START, tokenizer.next());
        assertEquals("second", tokenizer.getLocalName());
        assertEquals(Tokenizer.ELEMENT_END, tokenizer.next());
        assertEquals(Tokenizer.DOCUMENT_END, tokenizer.next());
    }

    @Test
    public void faultAnswerDetailReadsBack() throws Exception {
        SOAPMessage answer = connection.call(streamedRequest("errorReport"), client());
        SOAPBody body = answer.getSOAPPart().getEnvelope().getBody();
        assertTrue(body.hasFault());
        assertEquals("Client", body.getFault().getFaultCodeAsQName().getLocalPart());
        Tokenizer detail = ((SOAPElementContent) body.getFault().getDetail()).getContent();
        assertEquals(Tokenizer.ELEMENT_START, detail.next());
        assertEquals("errorReport", detail.getLocalName());
        assertEquals(UDDI_CORE_NS, detail.getNamespace());

        SOAPMessage empty = connection.call(factory.createMessage(), client());
        assertNull(empty.getSOAPPart().getEnvelope().getBody().getFault().getDetail());
    }
}
