package com.ixretia.jaxm.messaging;

import com.idoox.debug.Category;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.messaging.Endpoint;
import javax.xml.messaging.JAXMException;
import javax.xml.messaging.ProviderMetaData;
import javax.xml.messaging.URLEndpoint;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPConnection;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPMessage;

import org.idoox.wasp.Context;
import org.idoox.wasp.ProtocolRepository;
import org.ixretia.wasp.async.AsyncConversation;
import org.ixretia.wasp.client.XMLInvocationException;
import org.ixretia.wasp.client.XMLInvocationHelper;
import org.ixretia.wasp.messaging.WaspProviderConnection;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 * <p/>
 * Implemenatation of WASP provider connection.
 */
public class ProviderConnectionImpl extends SOAPConnection implements WaspProviderConnection {

    private static final Category log = Category.getCategory(ProviderConnectionImpl.class.getName());

    private ProtocolRepository repository;
    private ProviderMetaDataImpl metadata;

    /**
     * Creates new connection.
     */
    public ProviderConnectionImpl() throws JAXMException
    {
        // The repository is looked up once per connection; its protocol names become the supported
        // profiles reported by the metadata.
        repository = (ProtocolRepository)Context.getInstance("org.idoox.wasp.ProtocolRepository");
        // The names are copied into an array at construction, so protocols registered later are
        // not reported by this connection.
        metadata = new ProviderMetaDataImpl((String[])repository.getProtocolNames().toArray(new String[0]));
    }

    /**
     * Gets provider metadata.
     *
     * @return metadata
     */
    public ProviderMetaData getMetaData() throws JAXMException
    {
        return metadata;
    }

    /**
     * Gets message factory for uspecified protocol.
     *
     * @param profile protocol name
     * @return message factory
     * @exception javax.xml.messaging.JAXMException if message factory not found
     */
    public MessageFactory createMessageFactory(String profile) throws JAXMException
    {
        try {
            // A SOAPException from the repository, such as for an unknown profile, is rethrown
            // wrapped in a JAXMException so callers see only the messaging exception type.
            return repository.createMessageFactory(profile);
        } catch (SOAPException exception) {
            throw new JAXMException(exception);
        }
    }

    /**
     * Unsupported.
     *
     * @param message tatget message
     */
    public void send(SOAPMessage message) throws JAXMException
    {
        // This overload has no endpoint to address, so it always fails; callers must use an
        // overload that takes an endpoint or a ServiceClient.
        throw new JAXMException("WASP provider connection isn't able to send a message to unknown endpoint. " +
            "Please use WaspProviderConnection or SOAPConnection instead.");
    }

    /**
     * Sends a message to the specified endpoint.
     *
     * @param message target message
     * @param endpoint target endpoint
     */
    public void send(SOAPMessage message, String endpoint) throws JAXMException
    {
        // Each call creates a fresh client, so no settings carry over between sends made through
        // the String overloads.
        ServiceClient client = ServiceClient.create();
        client.setServiceURL(endpoint);
        send(message, client);
    }

    /**
     * Sends a message to the specified endpoint.
     *
     * @param message target message
     * @param client service client
     */
    public void send(SOAPMessage message, ServiceClient client)
        throws JAXMException
    {
        try {
            // Remote failures are wrapped in JAXMException, keeping every send overload on one
            // checked exception type.
            XMLInvocationHelper.send(message, client);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        }
    }

    /**
     * Starts asynchronous conversation with the specified endpoint.
     *
     * @param message target message
     * @param endpoint target endpoint
     */
    public AsyncConversation beginSend(SOAPMessage message, String endpoint) throws JAXMException
    {
        ServiceClient client = ServiceClient.create();
        client.setServiceURL(endpoint);
        return beginSend(message, client);
    }

    /**
     * Starts asynchronous conversation with the specified endpoint.
     *
     * @param message target message
     * @param serviceClient service client
     */
    public AsyncConversation beginSend(SOAPMessage message, ServiceClient serviceClient)
        throws JAXMException
    {
        try {
            // The returned conversation must later be passed to endSend to finish the exchange.
            return XMLInvocationHelper.beginSend(message, serviceClient);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        }
    }

    /**
     * Ends conversation.
     *
     * @param asyncConversation asycn. conversation
     */
    public void endSend(AsyncConversation asyncConversation)
        throws JAXMException
    {
        try {
            XMLInvocationHelper.endSend(asyncConversation);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        }
    }

    /**
     * Ents conversation.
     *
     * @param asyncConversation asycn. conversation
     * @param serviceClient service client
     */
    public void endSend(AsyncConversation asyncConversation, ServiceClient serviceClient)
        throws JAXMException
    {
        try {
            XMLInvocationHelper.endSend(asyncConversation, serviceClient);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        }
    }

    /**
     * Makes wait-type call to the specified endpoint.
     *
     * @param request request message
     * @param endpoint target endpoint (String, URL, URLEndpoint or Endpoint)
     * @return response message
     * @exception javax.xml.soap.SOAPException if the endpoint type is not supported or invocation failed
     */
    public SOAPMessage call(SOAPMessage request, Object endpoint) throws SOAPException
    {
        // A client is created before the type check, so an unsupported endpoint type still costs
        // one client creation.
        ServiceClient client = ServiceClient.create();

        // URLEndpoint must be tested before Endpoint because it is a subtype; reversing the order
        // would send it through toString instead of getURL.
        if (endpoint instanceof String) {
            client.setServiceURL((String)endpoint);
        } else if (endpoint instanceof URL) {
            client.setServiceURL(((URL)endpoint).toExternalForm());
        } else if (endpoint instanceof URLEndpoint) {
            client.setServiceURL(((URLEndpoint)endpoint).getURL());
        } else if (endpoint instanceof Endpoint) {
            // A plain Endpoint is addressed by its string form, so its toString must yield a
            // usable URL.
            client.setServiceURL(endpoint.toString());
        } else {
            // A null endpoint matches no branch and fails here with a NullPointerException from
            // getClass rather than a SOAPException.
            throw new SOAPException("Bad endpoint type '" + endpoint.getClass() + "'");
        }

        return call(request, client);
    }

    /**
     * Makes wait-type call to the specified endpoint.
     *
     * @param request request message
     * @param endpoint target endpoint URL
     * @return response message
     * @exception javax.xml.messaging.JAXMException if invocation failed
     */
    public SOAPMessage call(SOAPMessage request, String endpoint) throws JAXMException
    {
        ServiceClient client = ServiceClient.create();
        client.setServiceURL(endpoint);
        return call(request, client);
    }

    /**
     * Makes wait-type call to the specified endpoint.
     *
     * @param request request message
     * @param client sservice client
     * @return response message
     */
    public SOAPMessage call(SOAPMessage request, ServiceClient client) throws JAXMException
    {
        try {
            // The true flag is passed on every call path, including the asynchronous begin and end
            // calls, so all of them behave the same way.
            return XMLInvocationHelper.call(request, client, true);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        } catch (XMLInvocationException exception) {
            // Both remote and invocation failures become JAXMException, which also satisfies the
            // SOAPException declared by the Object overload.
            throw new JAXMException(exception);
        }
    }

    /**
     * Starts asynchronous conversation with the specified endpoint
     *
     * @param request request message
     * @param endpoint target endpoint
     */
    public AsyncConversation beginCall(SOAPMessage request, String endpoint)
        throws JAXMException
    {
        ServiceClient client = ServiceClient.create();
        client.setServiceURL(endpoint);
        try {
            // The client is built here instead of delegating to the ServiceClient overload, but
            // the call made is the same.
            return XMLInvocationHelper.beginCall(request, client, true);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        } catch (XMLInvocationException exception) {
            throw new JAXMException(exception);
        }
    }

    /**
     * Starts asynchronous conversation with the specified endpoint.
     *
     * @param request request message
     * @param client service client
     */
    public AsyncConversation beginCall(SOAPMessage request, ServiceClient client)
        throws JAXMException
    {
        try {
            return XMLInvocationHelper.beginCall(request, client, true);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        } catch (XMLInvocationException exception) {
            throw new JAXMException(exception);
        }
    }

    public SOAPMessage endCall(AsyncConversation asyncConversation)
        throws JAXMException
    {
        try {
            // This pairs with beginCall and returns the response message of the conversation.
            return XMLInvocationHelper.endCall(asyncConversation, true);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        } catch (XMLInvocationException exception) {
            throw new JAXMException(exception);
        }
    }

    /**
     * Ends conversation.
     *
     * @param asyncConversation asycn. converation
     * @param serviceClient service client
     * @return response message
     */
    public SOAPMessage endCall(AsyncConversation asyncConversation, ServiceClient serviceClient)
        throws JAXMException
    {
        try {
            // The same client used to begin the conversation can be supplied here to collect its
            // response.
            return XMLInvocationHelper.endCall(asyncConversation, serviceClient, true);
        } catch (RemoteException exception) {
            throw new JAXMException(exception);
        } catch (XMLInvocationException exception) {
            throw new JAXMException(exception);
        }
    }

    /**
     * Closes the connection; there is nothing to release.
     */
    public synchronized void close() throws JAXMException
    {
    }
}
