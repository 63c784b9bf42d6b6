/*
 * Writes a byte, primitive or boxed, as decimal text, either as a whole element with that content
 * or as a single attribute through writeAttribute. The text is in the form ByteDeserializer parses
 * back, and IOExceptions from the writer become MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class ByteSerializer {

  public static void serialize(TokenWriter dataWriter, byte data, String namespace, String localName) throws MessageCreatingException {
    try {
      // enter and leave bracket the content, so -5 under the name v becomes an element v
      // containing -5.
      dataWriter.enter(namespace, localName);
      dataWriter.writeContent(String.valueOf(data));
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }

  }

  public static void serializeAttribute(TokenWriter dataWriter, byte data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, String.valueOf(data));
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serialize(TokenWriter dataWriter, Byte data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.enter(namespace, localName);
      // The boxed value must be non-null, since toString is called on it directly.
      dataWriter.writeContent(data.toString());
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, Byte data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, data.toString());
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

}
