/*
 * Writes a short either as an element whose text is its decimal form or as an attribute, with
 * overloads for primitive short and boxed Short. An IOException from the TokenWriter is rethrown
 * as MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class ShortSerializer {
    public static void serialize(TokenWriter dataWriter, short data, String namespace, String localName) throws MessageCreatingException {
        try {
            dataWriter.enter(namespace, localName);
            // String.valueOf gives plain decimal with a minus sign when negative; for example, -5
            // becomes the content -5 between enter and leave.
            dataWriter.writeContent(String.valueOf(data));
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    public static void serializeAttribute(TokenWriter dataWriter, short data, String namespace, String localName) throws MessageCreatingException {
        try {
            dataWriter.writeAttribute(namespace, localName, String.valueOf(data));
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    public static void serialize(TokenWriter dataWriter, Short data, String namespace, String localName) throws MessageCreatingException {
        try {
            dataWriter.enter(namespace, localName);
            // A null data makes toString throw NullPointerException after the element was entered;
            // only IOException is wrapped.
            dataWriter.writeContent(data.toString());
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    public static void serializeAttribute(TokenWriter dataWriter, Short data, String namespace, String localName) throws MessageCreatingException {
        try {
            dataWriter.writeAttribute(namespace, localName, data.toString());
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

}
