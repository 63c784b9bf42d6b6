/*
 * Reads one XML element holding an XML Schema double from a tokenizer. The token method rejects
 * attributes outside the XML Schema instance namespace, parses any text content through the String
 * overload, and then requires the element's end. The String overload maps the schema spellings
 * INF, -INF and NaN itself and hands everything else to Double.valueOf. All failures leave the
 * token method as MessageProcessingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.DeserializationException;
import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class DoubleDeserializer {

  public static double deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
    try {
      dataTokenizer.readToken(token);
// only attributes from the XML Schema instance namespace are allowed
      if (token.getAttributeCount() > 0) {
        // Offending attributes are joined with ", " into one error message.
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
      // An empty element yields 0.0 rather than an error.
      double retval = 0;
      if (tok == Tokenizer.CONTENT) {
        retval = DoubleDeserializer.deserialize(dataTokenizer.readContent());
        tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
      }
      // Any token other than the end, such as a child element, is reported by its name.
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

  public static double deserialize(String data) throws DeserializationException{
    // XSD has designed some values for it's inner representation.
    if (data.equals("INF")) {
      return Double.POSITIVE_INFINITY;
    }
    if (data.equals("-INF")) {
      return Double.NEGATIVE_INFINITY;
    }
    if (data.equals("NaN")) {
      return Double.NaN;
    }
    try {
      // Ordinary text such as "1.5E2" gives 150.0. Unparseable text is rethrown with the value
      // included in the message.
      return Double.valueOf(data).doubleValue();
    }catch(NumberFormatException e){
      throw new DeserializationException("Unexpected double value : "+ data, e);
    }
  }


}
