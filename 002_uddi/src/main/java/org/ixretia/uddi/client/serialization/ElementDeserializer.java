/*
 * Turns the element at the tokenizer's position into a DOM Element built in a new empty document,
 * and wraps any failure as MessageProcessingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.util.ElementHelper;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.MessageProcessingException;
import org.w3c.dom.Element;

public class ElementDeserializer {

  public static Element deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
    try {
      return dataTokenizer.getDOMRepresentation(ElementHelper.createEmptyDocument());
    } catch (Exception e){
      throw new MessageProcessingException(e);
    }
  }


}
