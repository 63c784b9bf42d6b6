/*
 * Writes a double, primitive or boxed, as decimal text, either as the content of a named element
 * or as a single attribute. IOExceptions from the writer become MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class DoubleSerializer {

  public static void serialize(TokenWriter dataWriter, double data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.enter(namespace, localName);
      // String.valueOf gives Java's form, so 150.0 is written as 150.0 and 1e10 as 1.0E10.
      // Infinities come out as Infinity and -Infinity, which DoubleDeserializer still parses
      // through Double.valueOf.
      dataWriter.writeContent(String.valueOf(data));
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, double data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, String.valueOf(data));
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serialize(TokenWriter dataWriter, Double data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.enter(namespace, localName);
      // The boxed value must be non-null, since toString is called on it directly.
      dataWriter.writeContent(data.toString());
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, Double data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, data.toString());
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }
}
