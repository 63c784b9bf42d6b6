/*
 * Writes a boolean to a TokenWriter, either as element text or as an attribute value, with
 * overloads for the primitive and the Boolean wrapper. All four produce the literal "true" or
 * "false" and turn any IOException into a MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class BooleanSerializer {

    public static void serialize(TokenWriter dataWriter, boolean data, String uri, String name)
            throws MessageCreatingException {
        try {
            dataWriter.enter(uri, name);
            // String.valueOf gives "true" or "false", never the "1" or "0" forms that the
            // deserializer also accepts.
            dataWriter.writeContent(String.valueOf(data));
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }


    /**
     * Serialize a Boolean which must not be null.
     */
    public static void serialize(TokenWriter dataWriter, Boolean data, String uri, String name)
            throws MessageCreatingException {
        try {
            dataWriter.enter(uri, name);
            // A null wrapper throws NullPointerException here, after the element has already been
            // entered.
            dataWriter.writeContent(data.toString());
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }


    public static void serializeAttribute(TokenWriter dataWriter, boolean data, String uri, String name)
            throws MessageCreatingException {
        try {
            dataWriter.writeAttribute(uri, name, String.valueOf(data));
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }


    /**
     * Serialise an Boolean which must not be null.
     */
    public static void serializeAttribute(TokenWriter dataWriter, Boolean data, String uri, String name)
            throws MessageCreatingException {
        try {
            // A null wrapper throws NullPointerException before anything is written.
            dataWriter.writeAttribute(uri, name, data.toString());
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }
}
