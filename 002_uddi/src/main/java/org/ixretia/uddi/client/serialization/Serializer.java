/*
 * Contract for writing one object as the element named by namespace and localName, with the
 * mapping at hand.
 */
package org.ixretia.uddi.client.serialization;

import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public interface Serializer {
    void serialize(TokenWriter dataWriter, Object data, String namespace, String localName, Map mapping) throws MessageCreatingException;
}
