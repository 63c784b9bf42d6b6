/*
 * Writes a BigDecimal to a TokenWriter, either as the text of an element or as an attribute value,
 * and turns any IOException into a MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;
import java.math.BigDecimal;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class BigDecimalSerializer {

    public static void serialize(TokenWriter dataWriter, BigDecimal data, String uri, String name)
            throws MessageCreatingException {
        try {
            dataWriter.enter(uri, name);
            // BigDecimal.toString may use exponent form, for example 1E+3 for new
            // BigDecimal("1E+3"); a null value throws NullPointerException here.
            dataWriter.writeContent(data.toString());
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }


    public static void serializeAttribute(TokenWriter dataWriter, BigDecimal data, String uri, String name)
            throws MessageCreatingException {
        try {
            dataWriter.writeAttribute(uri, name, data.toString());
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }
}
