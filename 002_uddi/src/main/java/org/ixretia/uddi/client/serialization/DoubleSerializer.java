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
      // Infinities come out as the schema's INF and -INF, which DoubleDeserializer reads back.
      dataWriter.writeContent(toXsdString(data));
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, double data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, toXsdString(data));
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serialize(TokenWriter dataWriter, Double data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.enter(namespace, localName);
      // The boxed value must be non-null, since it is unboxed directly.
      dataWriter.writeContent(toXsdString(data.doubleValue()));
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, Double data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, toXsdString(data.doubleValue()));
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  /**
   * xsd:double text of a double value.
   */
  private static String toXsdString(double data) {
    if (data == Double.POSITIVE_INFINITY) {
      return "INF";
    }
    if (data == Double.NEGATIVE_INFINITY) {
      return "-INF";
    }
    return String.valueOf(data);
  }
}
