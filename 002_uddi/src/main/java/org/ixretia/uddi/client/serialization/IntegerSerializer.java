/*
 * Writes an int or Integer as an element whose text is the decimal number, or as a single
 * attribute value. Each method wraps writer IOExceptions in MessageCreatingException.
 * ErrorReportSerializer uses the int attribute form for errorCode.
 */
package org.ixretia.uddi.client.serialization;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

/**
 * IntegerSerializer
 *
 */
public class IntegerSerializer {

  /*
    * Serialize a int object to an XML stream.
    *
    */
  public static void serialize(TokenWriter dataWriter, int data, String namespace, String name)
          throws MessageCreatingException {
      try {
          dataWriter.enter(namespace, name);
          // Decimal text with a leading minus for negatives; for example, -5 becomes "-5", which
          // IntegerDeserializer parses back unchanged.
          dataWriter.writeContent(String.valueOf(data));
          dataWriter.leave();
      } catch (IOException e) {
          throw new MessageCreatingException(e);
      }
  }

  /*
    * Serialize a int attribute to an XML stream.
    *
    */
  public static void serializeAttribute(TokenWriter dataWriter, int data, String attributeNamespace, String attributeName)
          throws MessageCreatingException {
      try {
          // Writes onto the element currently open in the writer; ErrorReportSerializer calls this
          // between enter and writeContent.
          dataWriter.writeAttribute(attributeNamespace, attributeName, String.valueOf(data));
      } catch (IOException e) {
          throw new MessageCreatingException(e);
      }
  }

  /*
    * Serialize a Integer object to an XML stream.
    *
    */
  public static void serialize(TokenWriter dataWriter, Integer data, String namespace, String name)
          throws MessageCreatingException {
      try {
          dataWriter.enter(namespace, name);
          // A null Integer throws NullPointerException rather than MessageCreatingException.
          dataWriter.writeContent(data.toString());
          dataWriter.leave();
      } catch (IOException e) {
          throw new MessageCreatingException(e);
      }
  }

  /*
    * Serialize a Integer attribute to an XML stream.
    *
    */
  public static void serializeAttribute(TokenWriter dataWriter, Integer data, String attributeNamespace, String attributeName)
          throws MessageCreatingException {
      try {
          dataWriter.writeAttribute(attributeNamespace, attributeName, data.toString());
      } catch (IOException e) {
          throw new MessageCreatingException(e);
      }
  }

}
