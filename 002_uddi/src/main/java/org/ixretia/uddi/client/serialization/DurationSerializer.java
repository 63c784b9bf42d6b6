/*
 * Writes a Duration as its toString text, either as the content of a named element or as a single
 * attribute. DurationDeserializer reads that text back with the Duration constructor.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.wasp.serialization.xsdbuiltin.Duration;
import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class DurationSerializer {

  public static void serialize(TokenWriter dataWriter, Duration data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.enter(namespace, localName);
      // data must be non-null. IOExceptions from the writer become MessageCreatingException.
      dataWriter.writeContent(data.toString());
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, Duration data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, data.toString());
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }
}
