/*
 * Reads one XML element holding a signed decimal byte from a tokenizer and returns its value. The
 * token method reads the start tag and rejects any attribute outside the XML Schema instance
 * namespace. It then parses any text content through the String overload and requires the
 * element's end. Every failure, including a parse error, leaves as a MessageProcessingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class ByteDeserializer {

  public static byte deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
    try {
      dataTokenizer.readToken(token);
// only attributes from the XML Schema instance namespace are allowed
      if (token.getAttributeCount() > 0) {
        // Disallowed attributes are collected comma-separated, so two stray attributes a and b are
        // reported as "a, b".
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
      // An empty element goes straight to the end token and yields 0.
      byte retval = 0;
      if (tok == Tokenizer.CONTENT) {
        retval = ByteDeserializer.deserialize(dataTokenizer.readContent());
        tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
      }
      // Any other token here, such as a nested child element, is reported by its namespace and
      // local name.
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

  public static byte deserialize(String data){
    // Accepts -128 to 127. "128" or non-numeric text throws NumberFormatException, which the token
    // overload wraps.
    return Byte.valueOf(data.trim()).byteValue();
  }


}
