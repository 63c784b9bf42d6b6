/*
 * STAND-IN: this is not the UDDI registry or SOAP server that the library talks
 * to, which can't be had here. It is a small HTTP endpoint on 127.0.0.1 that
 * answers SOAP 1.1 requests from what it got, so that the library can run.
 */
package stubs;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Detail;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.namespace.QName;

/**
 * Stand-in endpoint. The request's body elements and attachments come back as
 * the answer; a body holding an errorReport is answered with a Client fault
 * whose detail holds that errorReport; an empty body with a Client fault
 * without detail. One line is printed per request.
 * <p>
 * Start: {@code java stubs.StandInEndpoint [port]}; the port defaults to the
 * system property {@code standin.port}, else 8765.
 */
public class StandInEndpoint implements HttpHandler {

    private static final String UDDI_CORE_NS = "http://ixretia.com/uddi/uddiclient-core/5.0";

    private HttpServer server;

    private PrintStream log;

    private MessageFactory factory;

    /**
     * Starts the endpoint on 127.0.0.1.
     *
     * @param port port, 0 for a free one
     * @param log where the line for each request goes
     */
    public StandInEndpoint(int port, PrintStream log) throws Exception {
        this.log = log;
        factory = MessageFactory.newInstance(SOAPConstants.SOAP_1_1_PROTOCOL);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /**
     * @return the URL that requests are posted to
     */
    public String getURL() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Stops the endpoint.
     */
    public void stop() {
        server.stop(0);
    }

    /**
     * Answers one request.
     */
    public void handle(HttpExchange exchange) throws IOException {
        try {
            MimeHeaders headers = new MimeHeaders();
            for (Iterator i = exchange.getRequestHeaders().entrySet().iterator(); i.hasNext();) {
                Map.Entry header = (Map.Entry) i.next();
                for (Iterator values = ((List) header.getValue()).iterator(); values.hasNext();) {
                    headers.addHeader((String) header.getKey(), (String) values.next());
                }
            }
            SOAPMessage request = factory.createMessage(headers, exchange.getRequestBody());
            SOAPMessage answer = answer(request);
            answer.saveChanges();
            Headers answerHeaders = exchange.getResponseHeaders();
            for (Iterator i = answer.getMimeHeaders().getAllHeaders(); i.hasNext();) {
                MimeHeader header = (MimeHeader) i.next();
                answerHeaders.add(header.getName(), header.getValue());
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            answer.writeTo(data);
            exchange.sendResponseHeaders(answer.getSOAPBody().hasFault() ? 500 : 200, data.size());
            OutputStream out = exchange.getResponseBody();
            out.write(data.toByteArray());
            out.close();
        } catch (Exception exception) {
            log.println("POST " + exchange.getRequestURI() + " -> 400 " + exception);
            byte[] text = String.valueOf(exception).getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(400, text.length);
            exchange.getResponseBody().write(text);
            exchange.close();
        }
    }

    private SOAPMessage answer(SOAPMessage request) throws Exception {
        List names = new ArrayList();
        SOAPElement errorReport = null;
        for (Iterator i = request.getSOAPBody().getChildElements(); i.hasNext();) {
            Object child = i.next();
            if (child instanceof SOAPElement) {
                SOAPElement element = (SOAPElement) child;
                String href = element.getAttribute("href");
                names.add("{" + element.getNamespaceURI() + "}" + element.getLocalName()
                    + (href.length() > 0 ? " href=" + href : ""));
                if (UDDI_CORE_NS.equals(element.getNamespaceURI()) && "errorReport".equals(element.getLocalName())) {
                    errorReport = element;
                }
            }
        }
        List attachments = new ArrayList();
        for (Iterator i = request.getAttachments(); i.hasNext();) {
            AttachmentPart attachment = (AttachmentPart) i.next();
            attachments.add(attachment.getContentType() + " " + attachment.getContentId());
        }
        String line = "POST body " + names + ", attachments " + attachments + " -> ";
        if (names.isEmpty() || errorReport != null) {
            SOAPMessage answer = factory.createMessage();
            SOAPBody body = answer.getSOAPBody();
            String text = names.isEmpty() ? "Empty request body" : "Error report in request";
            SOAPFault fault = body.addFault(new QName(SOAPConstants.URI_NS_SOAP_1_1_ENVELOPE, "Client"), text);
            if (errorReport != null) {
                Detail detail = fault.addDetail();
                detail.appendChild(answer.getSOAPPart().importNode(errorReport, true));
            }
            log.println(line + "Client fault" + (errorReport != null ? " with errorReport" : ""));
            return answer;
        }
        log.println(line + "echo");
        return request;
    }

    /**
     * Starts the endpoint and keeps it running.
     *
     * @param args optional port
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("standin.port", 8765).intValue();
        StandInEndpoint endpoint = new StandInEndpoint(port, System.out);
        System.out.println("Stand-in endpoint listening on " + endpoint.getURL());
    }
}
