/*
 * Writes a java.util.Date as XML Schema dateTime text, either as an element's content or as a
 * single attribute. The text is formatted by the same DateTime type that DateDeserializer parses
 * with, and IOExceptions from the writer become MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;
import java.util.Date;

import org.idoox.wasp.serialization.xsdbuiltin.DateTime;
import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

public class DateSerializer {

  public static void serialize(TokenWriter dataWriter, Date data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.enter(namespace, localName);
      // enter and leave bracket the content, so one element carries the formatted value.
      dataWriter.writeContent(new DateTime(data).toString());
      dataWriter.leave();
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }

  public static void serializeAttribute(TokenWriter dataWriter, Date data, String namespace, String localName) throws MessageCreatingException {
    try {
      dataWriter.writeAttribute(namespace, localName, new DateTime(data).toString());
    } catch (IOException e) {
      throw new MessageCreatingException(e);
    }
  }
}
