/*
 * Writes a byte array to a TokenWriter as Base64 text, either as element content or as an
 * attribute value, and turns any IOException into a MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.util.Base64;
import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class ByteArraySerializer {

    public static void serialize(TokenWriter dataWriter, byte[] data, String uri, String name)
            throws MessageCreatingException {
        try {
            dataWriter.enter(uri, name);
            // The encoder's bytes are turned into text as US-ASCII; UnsupportedEncodingException
            // is an IOException, so it is wrapped along with write failures.
            dataWriter.writeContent(new String(Base64.encode(data, false), "US-ASCII"));
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }


    public static void serializeAttribute(TokenWriter dataWriter, byte[] data, String uri, String name)
            throws MessageCreatingException {
        try {
            dataWriter.writeAttribute(uri, name, new String(Base64.encode(data, false), "US-ASCII"));
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }
}
