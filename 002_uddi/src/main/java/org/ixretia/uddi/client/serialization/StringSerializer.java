package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

/**
 * A helper class for serializing objects
 * representing {http://www.w3.org/2001/XMLSchema}/{http://www.w3.org/2001/XMLSchema}string.
 */
public class StringSerializer {

    /**
     * Serializes wrapped object <code>data</code> into stream of SOAP tokens.
     *
     * @param dataWriter a stream of SOAP tokens for serializing the object into
     * @param data a {http://www.w3.org/2001/XMLSchema}/{http://www.w3.org/2001/XMLSchema}string object
     * @param namespace the namespace of the new element
     * @param localName the local name of the new element
     *
     * @throws MessageCreatingException  in case of error
     */
    public static void serialize(TokenWriter dataWriter, String data, String namespace, String localName) throws MessageCreatingException {
        try {
            // The enter and leave calls must stay paired, or the element stays open and later
            // tokens land inside it.
            dataWriter.enter(namespace, localName);

            {
                // The string is written as character content; an empty string gives an element
                // with no content.
                dataWriter.writeContent(data);
            }

            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }
    
    /**
     * This writes the value as an attribute of the element already open on the writer, so it has
     * to come after enter and before any content.
     */
    public static void serializeAttribute(TokenWriter dataWriter, String data, String namespace, String localName) throws MessageCreatingException {
        try {
            dataWriter.writeAttribute(namespace, localName, data);
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }    
}
