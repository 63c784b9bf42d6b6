/*
 * Writes a char, primitive or boxed, as one-character text, either as an element with that content
 * or as a single attribute. CharacterDeserializer reads the first character back, and IOExceptions
 * from the writer become MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class CharacterSerializer {

  public static void serialize(TokenWriter dataWriter, char data, String namespace, String localName) throws MessageCreatingException {
    try {
      // enter opens the named element and leave closes it, so 'x' under the name c becomes an
      // element c containing x.
      dataWriter.enter(namespace, localName);
      dataWriter.writeContent(String.valueOf(data));
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, char data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, String.valueOf(data));
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serialize(TokenWriter dataWriter, Character data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.enter(namespace, localName);
      // The boxed value must be non-null, because toString is called on it without a check.
      dataWriter.writeContent(data.toString());
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, Character data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, data.toString());
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

}
