/*
 * Drives a JDK dynamic proxy built on UDDIClientProxy against a local StandInEndpoint, which
 * prints what it receives into the printed buffer. Each test calls a method of the Registry
 * interface through java.lang.reflect.Proxy. The proxy's invocation handler turns that call into a
 * SOAP request, and turns the reply, attachment or fault into the return value or exception. setUp
 * starts a fresh endpoint and proxy for each test and tearDown stops the endpoint. Tests search
 * the printed buffer to see what crossed the wire.
 */
package org.ixretia.uddi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ixretia.jaxm.messaging.ProviderConnectionImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;

import javax.xml.messaging.JAXMException;
import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;

import org.idoox.wasp.types.RequestMessageAttachment;
import org.idoox.wasp.types.ResponseMessageAttachment;
import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.client.base.UDDIList;
import org.ixretia.uddi.client.struct.ErrorReport;
import org.ixretia.uddi.client.struct.ListDescription;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.StandInEndpoint;

public class UDDIClientProxyTest {

    /** The caller's interface. */
    public interface Registry {
        ListDescription describe(ListDescription list) throws UDDIException;

        /**
         * This method is void, but the proxy still sends the argument, so the endpoint's log shows
         * it.
         */
        void ping(ListDescription list) throws UDDIException;

        ListDescription upload(ListDescription list, RequestMessageAttachment attachment) throws UDDIException;

        ListDescription download(ListDescription list, ResponseMessageAttachment attachment) throws UDDIException;

        ResponseMessageAttachment echo(ListDescription list, RequestMessageAttachment attachment) throws UDDIException;

        ListDescription report(ErrorReport report) throws UDDIException;

        /**
         * Takes a list with no XML of its own; the test expects a Client fault with no detail in
         * return.
         */
        void empty(UDDIList nothing) throws UDDIException;

        /**
         * Calls with two or three arguments are expected to fail before anything is sent, as the
         * empty log in badArgumentsAndUnreachableEndpointsFail shows.
         */
        void two(ListDescription first, ListDescription second) throws UDDIException;

        void three(ListDescription first, ListDescription second, RequestMessageAttachment third) throws UDDIException;
    }

    /** The caller's proxy: an errorReport detail becomes a UDDIException. */
    static class RegistryProxy extends UDDIClientProxy {
        RegistryProxy(String endpoint) throws Exception {
            super(endpoint);
        }

        /**
         * Turns an errorReport detail into a UDDIException. The test expects its errno and message
         * to come from the report itself, not from the fault string passed alongside.
         */
        protected void parseFaultBody(Tokenizer tok, SOAPElement el, SOAPFault fault) throws Exception {
            throw new UDDIException(ErrorReport.fromXML(tok), "Client", fault.getFaultString());
        }
    }

    /** An empty UDDI list, whose XML is nothing. */
    static class Nothing extends UDDIList {
        Nothing() {
            // The backing list stays empty, so the list has no items to write.
            super(new ArrayList());
        }
    }

    /**
     * Collects everything the endpoint prints about the requests it receives; tests search it for
     * element names and attachment ids.
     */
    private ByteArrayOutputStream printed = new ByteArrayOutputStream();

    private StandInEndpoint endpoint;

    private Registry registry;

    @Before
    public void setUp() throws Exception {
        endpoint = new StandInEndpoint(0, new PrintStream(printed, true));
        registry = registry(endpoint.getURL());
    }

    @After
    public void tearDown() {
        endpoint.stop();
    }

    /**
     * Wraps a RegistryProxy as the invocation handler of a proxy implementing Registry, so each
     * interface call is routed through UDDIClientProxy with the called method and its arguments.
     */
    private static Registry registry(String url) throws Exception {
        return (Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(), new Class[] {Registry.class},
            new RegistryProxy(url));
    }

    /**
     * Reads byte by byte until read() returns -1 and decodes the result as UTF-8; the stream is
     * left open for the caller.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0; c = in.read()) {
            data.write(c);
        }
        return data.toString("UTF-8");
    }

    /**
     * A text/plain request attachment over the UTF-8 bytes of the text; its content id is what the
     * request refers to through cid.
     */
    private static RequestMessageAttachment attachment(String text) throws Exception {
        return new RequestMessageAttachment(new ByteArrayInputStream(text.getBytes("UTF-8")), "text/plain");
    }

    @Test
    public void methodReturnsWhatTheEndpointSentBack() throws Exception {
        // assertEquals with a newly built object works because ListDescription compares by value.
        assertEquals(new ListDescription(3, 9, 1), registry.describe(new ListDescription(3, 9, 1)));
    }

    @Test
    public void voidMethodReturnsNull() throws Exception {
        registry.ping(new ListDescription(1, 1, 1));
        // No value comes back to compare, so the endpoint's log is searched for the argument's
        // element name instead.
        assertTrue(printed.toString().indexOf("listDescription") > 0);
    }

    @Test
    public void requestAttachmentReachesTheEndpointByCid() throws Exception {
        RequestMessageAttachment attachment = attachment("payload");
        assertEquals(new ListDescription(1, 2, 3), registry.upload(new ListDescription(1, 2, 3), attachment));
        String line = printed.toString();
        // The request body must reference the attachment through an element in the attachment
        // namespace whose href is cid: followed by the attachment's content id.
        assertTrue(line, line.indexOf("{http://ixretia.com/uddi/attachment/5.0}attachment href=cid:"
            + attachment.getContentId()) > 0);
        // The endpoint must also have received a part with that content type and the same content
        // id.
        assertTrue(line, line.indexOf("[text/plain " + attachment.getContentId() + "]") > 0);
    }

    @Test
    public void responseAttachmentReceivesTheAnswersAttachment() throws Exception {
        // echo returns a ResponseMessageAttachment holding the bytes of the answer's attachment,
        // here the same bytes that were sent as the request attachment.
        ResponseMessageAttachment returned = registry.echo(new ListDescription(1, 2, 3), attachment("back"));
        InputStream data = returned.getData();
        assertEquals("back", read(data));
        data.close();

        // Passed as an argument, a response attachment is filled with the answer's attachment once
        // the call returns; the test expects the data placed in it beforehand to come back through
        // the endpoint.
        ResponseMessageAttachment argument = new ResponseMessageAttachment();
        argument.setData(new ByteArrayInputStream("sent".getBytes("UTF-8")));
        assertEquals(new ListDescription(4, 5, 6), registry.download(new ListDescription(4, 5, 6), argument));
        assertEquals("sent", read(argument.getData()));
    }

    @Test
    public void errorReportFaultBecomesTheSubclassException() throws Exception {
        try {
            // The test expects the endpoint to answer with a fault carrying this report as detail,
            // so RegistryProxy.parseFaultBody throws it as a UDDIException.
            registry.report(new ErrorReport(UDDIErrorCodes.E_INVALID_KEY_PASSED, "no such key"));
            fail();
        } catch (UDDIException expected) {
            assertEquals(10210, expected.getErrno());
            assertEquals("no such key", expected.getMessage());
        }
    }

    @Test
    public void faultWithoutDetailBecomesSOAPFaultException() throws Exception {
        try {
            // An empty list produces no errorReport detail, so no subclass exception is raised and
            // the proxy falls back to a SOAPFaultException with the Client code.
            registry.empty(new Nothing());
            fail();
        } catch (SOAPFaultException expected) {
            assertEquals(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Client"), expected.getFaultCode());
            assertNull(expected.getDetail());
        }
        // A SOAP 1.1 Server fault built by hand, whose detail holds a text node but no element.
        SOAPFault fault = new ProviderConnectionImpl().createMessageFactory("soap11").createMessage().getSOAPPart()
            .getEnvelope().getBody().addFault(new QName("http://schemas.xmlsoap.org/soap/envelope/", "Server"), "text only");
        fault.addDetail().addTextNode("no element");
        try {
            // parseFault is called directly; with no detail element the parseFaultBody hook is not
            // reached, and the fault string surfaces in a SOAPFaultException.
            new RegistryProxy(endpoint.getURL()).parseFault(fault);
            fail();
        } catch (SOAPFaultException expected) {
            assertEquals("text only", expected.getFaultString());
        }
    }

    @Test
    public void badArgumentsAndUnreachableEndpointsFail() throws Exception {
        try {
            // Both calls must fail as UDDIException before any request is made; the empty log
            // checked below shows that nothing reached the endpoint.
            registry.two(new ListDescription(), new ListDescription());
            fail();
        } catch (UDDIException expected) {
        }
        try {
            registry.three(new ListDescription(), new ListDescription(), attachment("x"));
            fail();
        } catch (UDDIException expected) {
        }
        assertEquals("", printed.toString());
        // Binding to port 0 gets a free local port; closing the socket before the call leaves
        // nothing listening there, so the connection attempt fails.
        ServerSocket socket = new ServerSocket(0);
        Registry unreachable = registry("http://127.0.0.1:" + socket.getLocalPort() + "/");
        socket.close();
        try {
            unreachable.ping(new ListDescription(1, 1, 1));
            fail();
        } catch (java.lang.reflect.UndeclaredThrowableException expected) {
            assertTrue(expected.getCause() instanceof JAXMException);
        }
    }
}
