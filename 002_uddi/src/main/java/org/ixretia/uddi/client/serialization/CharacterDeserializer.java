/*
 * Reads one XML element whose text holds a character from a tokenizer. The token method reads the
 * start tag and rejects attributes outside the XML Schema instance namespace. It then takes the
 * first character of any text content through the String overload and requires the element's end.
 * Tokenizer and other failures are all rethrown as MessageProcessingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class CharacterDeserializer {

  public static char deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
    try {
      dataTokenizer.readToken(token);
// only attributes from the XML Schema instance namespace are allowed
      if (token.getAttributeCount() > 0) {
        // Stray attributes are joined with ", " so that every offender appears in one message.
        String attributes = "";
        for (int i=0; i<token.getAttributeCount(); i++) {
          Attribute attribute = token.getAttribute(i);
          if ("http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri) == false) {
            if (attributes.length() != 0) {
              attributes = attributes + ", " + attribute.toString();
            } else {
              attributes = attributes + attribute.toString();
            }
          }
        }
        if (attributes.length() != 0) {
          throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
        }
      }
      int tok = dataTokenizer.next();
      // Stays '\0' when the element has no content and the end token comes next.
      char retval = 0;
      if (tok == Tokenizer.CONTENT) {
        retval = CharacterDeserializer.deserialize(dataTokenizer.readContent());
        tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
      }
      // Anything other than the end here, such as a child element, is reported by its name.
      if (tok != Tokenizer.ELEMENT_END) {
        throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
      }
      return retval;
    } catch (IOException e) {
      throw new MessageProcessingException(e);
    } catch (TokenizerException e) {
      throw new MessageProcessingException(e);
    } catch (Exception e) {
      throw new MessageProcessingException(e);
    }
  }

  public static char deserialize(String data){
    // Null or empty text gives '\0'. Otherwise only the first character counts, so "abc" yields
    // 'a'.
    if (data== null || data.length()== 0){
      return '\0';
    }else{
      return data.charAt(0);
    }
  }


}
