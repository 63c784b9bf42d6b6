package org.idoox.wasp;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPException;

import org.ixretia.wasp.soap.WaspInternalSOAPMessage;

/**
 * The protocols of the runtime and their message factories.
 */
public class ProtocolRepository {

    private Map factoryClasses = new HashMap();

    ProtocolRepository() {
        factoryClasses.put("soap11", WaspInternalSOAPMessage.Factory.class);
    }

    /**
     * @return the protocol names, as String
     */
    public Collection getProtocolNames() {
        return Collections.unmodifiableCollection(factoryClasses.keySet());
    }

    /**
     * Creates the message factory of a protocol.
     *
     * @param name protocol name
     * @return message factory
     * @exception SOAPException the protocol is unknown
     */
    public MessageFactory createMessageFactory(String name) throws SOAPException {
        Class factoryClass = (Class) factoryClasses.get(name);
        if (factoryClass == null) {
            throw new SOAPException("Unknown protocol '" + name + "'");
        }
        try {
            return (MessageFactory) factoryClass.newInstance();
        } catch (Exception exception) {
            throw new SOAPException(exception);
        }
    }
}
