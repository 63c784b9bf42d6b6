package org.ixretia.wasp.messaging;

import javax.xml.messaging.JAXMException;
import javax.xml.messaging.ProviderConnection;
import javax.xml.soap.SOAPMessage;

import org.ixretia.wasp.async.AsyncConversation;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 * A provider connection that sends to a given endpoint, waiting or in the
 * background.
 */
public interface WaspProviderConnection extends ProviderConnection {

    /**
     * Sends a message to an endpoint URL.
     */
    void send(SOAPMessage message, String endpoint) throws JAXMException;

    /**
     * Sends a message through a service client.
     */
    void send(SOAPMessage message, ServiceClient client) throws JAXMException;

    /**
     * Begins a send to an endpoint URL.
     */
    AsyncConversation beginSend(SOAPMessage message, String endpoint) throws JAXMException;

    /**
     * Begins a send through a service client.
     */
    AsyncConversation beginSend(SOAPMessage message, ServiceClient serviceClient) throws JAXMException;

    /**
     * Ends a send.
     */
    void endSend(AsyncConversation asyncConversation) throws JAXMException;

    /**
     * Ends a send begun through the service client.
     */
    void endSend(AsyncConversation asyncConversation, ServiceClient serviceClient) throws JAXMException;

    /**
     * Calls an endpoint URL and returns the answer.
     */
    SOAPMessage call(SOAPMessage request, String endpoint) throws JAXMException;

    /**
     * Calls through a service client and returns the answer.
     */
    SOAPMessage call(SOAPMessage request, ServiceClient client) throws JAXMException;

    /**
     * Begins a call to an endpoint URL.
     */
    AsyncConversation beginCall(SOAPMessage request, String endpoint) throws JAXMException;

    /**
     * Begins a call through a service client.
     */
    AsyncConversation beginCall(SOAPMessage request, ServiceClient client) throws JAXMException;

    /**
     * Ends a call and returns the answer.
     */
    SOAPMessage endCall(AsyncConversation asyncConversation) throws JAXMException;

    /**
     * Ends a call begun through the service client and returns the answer.
     */
    SOAPMessage endCall(AsyncConversation asyncConversation, ServiceClient serviceClient) throws JAXMException;
}
