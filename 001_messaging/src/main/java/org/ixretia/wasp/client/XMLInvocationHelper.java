package org.ixretia.wasp.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.soap.MimeHeader;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.idoox.wasp.Context;
import org.idoox.wasp.ProtocolRepository;
import org.ixretia.wasp.async.AsyncConversation;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 * Posts SOAP messages over HTTP to the service URL of a client. The flag that
 * the call methods take says whether an answer is expected: with true the
 * answer, a fault answer included, comes back as a SOAP 1.1 message; with false
 * it is only checked, as for a send, and null comes back.
 */
public final class XMLInvocationHelper {

    private XMLInvocationHelper() {
    }

    /**
     * Sends a message; the answer is checked but not read as a message.
     *
     * @param message message
     * @param client service client
     * @exception RemoteException the message can't be sent or the HTTP status is an error
     */
    public static void send(SOAPMessage message, ServiceClient client) throws RemoteException {
        HttpURLConnection connection = post(message, client);
        int status = status(connection);
        read(connection, status);
        if (status >= 300) {
            throw new RemoteException("HTTP " + status + " from " + client.getServiceURL());
        }
    }

    /**
     * Makes a call.
     *
     * @param request request message
     * @param client service client
     * @param responseExpected whether the answer is read as a message
     * @return the answer, or null without responseExpected
     * @exception RemoteException the message can't be sent
     * @exception XMLInvocationException the answer is not a SOAP message
     */
    public static SOAPMessage call(SOAPMessage request, ServiceClient client, boolean responseExpected)
        throws RemoteException, XMLInvocationException {
        if (!responseExpected) {
            send(request, client);
            return null;
        }
        HttpURLConnection connection = post(request, client);
        int status = status(connection);
        byte[] answer = read(connection, status);
        MimeHeaders headers = new MimeHeaders();
        for (Iterator i = connection.getHeaderFields().entrySet().iterator(); i.hasNext();) {
            Map.Entry field = (Map.Entry) i.next();
            for (Iterator values = ((List) field.getValue()).iterator(); field.getKey() != null && values.hasNext();) {
                headers.addHeader((String) field.getKey(), (String) values.next());
            }
        }
        try {
            ProtocolRepository repository = (ProtocolRepository) Context.getInstance("org.idoox.wasp.ProtocolRepository");
            SOAPMessage response = repository.createMessageFactory("soap11").createMessage(headers,
                new ByteArrayInputStream(answer));
            response.getSOAPPart().getEnvelope();
            return response;
        } catch (SOAPException exception) {
            throw new XMLInvocationException("The answer is not a SOAP message: " + exception.getMessage(), exception);
        } catch (IOException exception) {
            throw new XMLInvocationException("The answer is not a SOAP message: " + exception.getMessage(), exception);
        }
    }

    /**
     * Begins a send in the background.
     *
     * @param message message
     * @param client service client
     * @return the conversation to end with {@link #endSend(AsyncConversation)}
     */
    public static AsyncConversation beginSend(SOAPMessage message, ServiceClient client) throws RemoteException {
        return new AsyncConversation(message, client, false);
    }

    /**
     * Waits for the end of a send.
     *
     * @param conversation conversation
     * @exception RemoteException the send failed
     */
    public static void endSend(AsyncConversation conversation) throws RemoteException {
        try {
            conversation.waitForResponse();
        } catch (XMLInvocationException exception) {
            throw new RemoteException(exception.getMessage(), exception);
        }
    }

    /**
     * Waits for the end of a send.
     *
     * @param conversation conversation
     * @param client the client the conversation was begun with
     * @exception RemoteException the send failed
     */
    public static void endSend(AsyncConversation conversation, ServiceClient client) throws RemoteException {
        endSend(conversation);
    }

    /**
     * Begins a call in the background.
     *
     * @param request request message
     * @param client service client
     * @param responseExpected whether the answer is read as a message
     * @return the conversation to end with {@link #endCall(AsyncConversation, boolean)}
     */
    public static AsyncConversation beginCall(SOAPMessage request, ServiceClient client, boolean responseExpected)
        throws RemoteException, XMLInvocationException {
        return new AsyncConversation(request, client, responseExpected);
    }

    /**
     * Waits for the answer of a call.
     *
     * @param conversation conversation
     * @param responseExpected whether the answer is returned
     * @return the answer, or null without responseExpected
     */
    public static SOAPMessage endCall(AsyncConversation conversation, boolean responseExpected)
        throws RemoteException, XMLInvocationException {
        SOAPMessage response = conversation.waitForResponse();
        return responseExpected ? response : null;
    }

    /**
     * Waits for the answer of a call.
     *
     * @param conversation conversation
     * @param client the client the conversation was begun with
     * @param responseExpected whether the answer is returned
     * @return the answer, or null without responseExpected
     */
    public static SOAPMessage endCall(AsyncConversation conversation, ServiceClient client, boolean responseExpected)
        throws RemoteException, XMLInvocationException {
        return endCall(conversation, responseExpected);
    }

    /**
     * Posts the message with its MIME headers, and an empty SOAPAction where it has none.
     */
    private static HttpURLConnection post(SOAPMessage message, ServiceClient client) throws RemoteException {
        try {
            if (message.saveRequired()) {
                message.saveChanges();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(client.getServiceURL()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            for (Iterator i = message.getMimeHeaders().getAllHeaders(); i.hasNext();) {
                MimeHeader header = (MimeHeader) i.next();
                connection.addRequestProperty(header.getName(), header.getValue());
            }
            if (message.getMimeHeaders().getHeader("SOAPAction") == null) {
                connection.setRequestProperty("SOAPAction", "\"\"");
            }
            OutputStream out = connection.getOutputStream();
            message.writeTo(out);
            out.close();
            return connection;
        } catch (IOException exception) {
            throw new RemoteException("Can't send to " + client.getServiceURL(), exception);
        } catch (SOAPException exception) {
            throw new RemoteException("Can't write the message", exception);
        }
    }

    private static int status(HttpURLConnection connection) throws RemoteException {
        try {
            return connection.getResponseCode();
        } catch (IOException exception) {
            throw new RemoteException("No answer from " + connection.getURL(), exception);
        }
    }

    /**
     * Reads the whole answer, the error stream for an error status.
     */
    private static byte[] read(HttpURLConnection connection, int status) throws RemoteException {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try {
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                    answer.write(buffer, 0, n);
                }
                in.close();
            }
        } catch (IOException exception) {
            throw new RemoteException("Can't read the answer from " + connection.getURL(), exception);
        }
        return answer.toByteArray();
    }
}
