/*
 * Converts XML text to an int, either from a raw string or from an element read off the tokenizer.
 * The element form follows the same steps as FloatDeserializer: reject non-XSI attributes, parse
 * optional text, then require the end tag. ErrorReportDeserializer uses the string form for the
 * errorCode attribute.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

/**
 * IntegerDeserializer
 *
 */
public class IntegerDeserializer {

  /*
    * Deserialize a int object from the tokenized xml stream.
    *
    * @return int object as read from the XML stream.
    */
  public static int deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
      try {
          // deserialize attributes
          dataTokenizer.readToken(token);

          if (token.getAttributeCount() > 0) {
              String attributes = "";
              for (int i = 0; i < token.getAttributeCount(); i++) {
                  Attribute attribute = token.getAttribute(i);
                  // Only attributes outside the XML Schema instance namespace are gathered into
                  // the error.
                  if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                      // unknown attribute
                      if (attributes.length() != 0) {
                          attributes = attributes + ", " + attribute.toString();
                      } else {
                          attributes += attribute.toString();
                      }
                  }
              }
              if (attributes.length() != 0) {
                  throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
              }
          }

          // deserialize value object : character data, then expect end of element
          int tok = dataTokenizer.next();
          // If there is no text, the result stays 0.
          int data = 0;
          if (tok == Tokenizer.CONTENT) {
              data = IntegerDeserializer.deserialize(dataTokenizer.readContent());
              tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
          }
          // A nested element or other content in place of the end tag is reported with its name.
          if (tok != Tokenizer.ELEMENT_END) {
              throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
          }

          return data;
      } catch (IOException e) {
          throw new MessageProcessingException(e);
      } catch (TokenizerException e) {
          throw new MessageProcessingException(e);
      } catch (Exception e) {
          throw new MessageProcessingException(e);
      }
  }

  /**
   * Surrounding whitespace is trimmed; Integer.valueOf rejects decimals and overflow. " 42 " gives
   * 42, but "4.2" or "2147483648" throws NumberFormatException. Null throws NullPointerException.
   */
  public static int deserialize(String data) {
      return Integer.valueOf(data.trim()).intValue();
  }
}
