package org.ixretia.wasp.async;

import java.rmi.RemoteException;

import javax.xml.soap.SOAPMessage;

import org.ixretia.wasp.client.XMLInvocationException;
import org.ixretia.wasp.client.XMLInvocationHelper;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 * A send or call running in the background.
 */
public class AsyncConversation implements Runnable {

    private SOAPMessage request;

    private ServiceClient client;

    private boolean responseExpected;

    private SOAPMessage response;

    private Exception failure;

    private Thread thread;

    /**
     * Starts the exchange.
     *
     * @param request request message
     * @param client service client
     * @param responseExpected whether the answer is read as a message
     *     (a call) or only checked (a send)
     */
    public AsyncConversation(SOAPMessage request, ServiceClient client, boolean responseExpected) {
        this.request = request;
        this.client = client;
        this.responseExpected = responseExpected;
        thread = new Thread(this, "AsyncConversation " + client.getServiceURL());
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs the exchange.
     */
    public void run() {
        try {
            response = XMLInvocationHelper.call(request, client, responseExpected);
        } catch (Exception exception) {
            failure = exception;
        }
    }

    /**
     * Waits for the end of the exchange.
     *
     * @return the answer of a call, or null for a send
     * @exception RemoteException the exchange failed
     * @exception XMLInvocationException the answer is not a SOAP message
     */
    public SOAPMessage waitForResponse() throws RemoteException, XMLInvocationException {
        try {
            thread.join();
        } catch (InterruptedException exception) {
            throw new RemoteException("Interrupted while waiting for the answer", exception);
        }
        if (failure instanceof RemoteException) {
            throw (RemoteException) failure;
        }
        if (failure instanceof XMLInvocationException) {
            throw (XMLInvocationException) failure;
        }
        if (failure != null) {
            throw new RemoteException(failure.getMessage(), failure);
        }
        return response;
    }
}
