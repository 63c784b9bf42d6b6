/*
 * Reads one XML element holding an XML Schema duration from a tokenizer and returns it as a
 * Duration object. The token method allows only XML Schema instance attributes and builds the
 * value from any text content through the String overload. It then requires the end of the
 * element. Every failure surfaces as MessageProcessingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.DeserializationException;
import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;

import org.idoox.wasp.serialization.xsdbuiltin.Duration;
import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class DurationDeserializer {

  public static Duration deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
    try {
      dataTokenizer.readToken(token);
// only attributes from the XML Schema instance namespace are allowed
      if (token.getAttributeCount() > 0) {
        // Disallowed attributes are listed comma-separated, so one error shows them all.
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
      // Remains null for an empty element.
      Duration retval = null;
      if (tok == Tokenizer.CONTENT) {
        retval = DurationDeserializer.deserialize(dataTokenizer.readContent());
        tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
      }
      // A child element or other token where the end belongs is reported by its namespace and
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

  public static Duration deserialize(String data) throws DeserializationException{
    try{
        // The Duration constructor does the parsing. Its failures become DeserializationException,
        // which the token overload wraps again as MessageProcessingException.
        return new Duration(data);
    }catch(Exception e){
      throw new DeserializationException(e);
    }
  }


}
