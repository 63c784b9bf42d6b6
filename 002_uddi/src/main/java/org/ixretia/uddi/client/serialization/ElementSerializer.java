/*
 * Writes a DOM Element, or a Document's root element, to a TokenWriter through DOM2XMLWriter. Any
 * other input is rejected, and every failure leaves as MessageCreatingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.util.xml.DOM2XMLWriter;

import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ElementSerializer {

  /**
   * TODO: Handle namespace and local parameters: Should the element keep its original name or set the given ?
   * @param dataWriter
   * @param data
   * @param namespace
   * @param localName
   * @throws MessageCreatingException
   */
  public static void serialize(TokenWriter dataWriter, Object data, String namespace, String localName) throws MessageCreatingException {

    try {
      Element element;
      // A Document is reduced to its document element, so both kinds of input are written the same
      // way.
      if (data instanceof Document) {
        element = ((Document)data).getDocumentElement();
      } else if (data instanceof Element) {
        element = (Element)data;
      } else {
        // This exception, like the NullPointerException from null data, is caught below and
        // wrapped in another MessageCreatingException.
        throw new MessageCreatingException("Serialization is not suported for a DOM class " + data.getClass().getName());
      }

      DOM2XMLWriter.writeElement(element, dataWriter);

    } catch (Exception e) {
      throw new MessageCreatingException(e);
    }

  }

}
