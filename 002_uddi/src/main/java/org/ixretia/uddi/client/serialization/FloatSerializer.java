/*
 * Writes a float or Float either as a whole element with the number as its text, or as a single
 * attribute value. All four methods use Java's default float text, except that the infinities
 * become the schema's "INF" and "-INF"; NaN is "NaN" in both. Each one wraps writer IOExceptions in
 * MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

/**
 * Description: Serializer for float value object
 */
public class FloatSerializer {

    /*
      * Description: Serialize a float object to an XML stream.
      *
      */
    public static void serialize(TokenWriter dataWriter, float data, String namespace, String name)
            throws MessageCreatingException {
        try {
            // enter opens the element and leave closes it, so the text lands inside it; for
            // example, 2.5f gives the element text "2.5".
            dataWriter.enter(namespace, name);
            dataWriter.writeContent(toXsdString(data));
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /*
      * Description: Serialize a float attribute to an XML stream.
      *
      */
    public static void serializeAttribute(TokenWriter dataWriter, float data, String attributeNamespace, String attributeName)
            throws MessageCreatingException {
        try {
            dataWriter.writeAttribute(attributeNamespace, attributeName, toXsdString(data));
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /*
      * Description: Serialize a Float object to an XML stream.
      *
      */
    public static void serialize(TokenWriter dataWriter, Float data, String namespace, String name)
            throws MessageCreatingException {
        try {
            dataWriter.enter(namespace, name);
            // A null Float throws NullPointerException here, not MessageCreatingException.
            dataWriter.writeContent(toXsdString(data.floatValue()));
            dataWriter.leave();
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /*
      * Description: Serialize a Float attribute to an XML stream.
      *
      */
    public static void serializeAttribute(TokenWriter dataWriter, Float data, String attributeNamespace, String attributeName)
            throws MessageCreatingException {
        try {
            // Also throws NullPointerException on null data; unlike the element form, no element
            // is opened.
            dataWriter.writeAttribute(attributeNamespace, attributeName, toXsdString(data.floatValue()));
        } catch (IOException e) {
            throw new MessageCreatingException(e);
        }
    }

    /*
      * Description: xsd:float text of a float value.
      *
      */
    private static String toXsdString(float data) {
        if (data == Float.POSITIVE_INFINITY) {
            return "INF";
        }
        if (data == Float.NEGATIVE_INFINITY) {
            return "-INF";
        }
        return String.valueOf(data);
    }
}
