/*
 * Reads one XML element holding an XML Schema dateTime from a tokenizer and returns it as a
 * java.util.Date. The token method checks that only XML Schema instance attributes are present. It
 * converts any text content through the String overload using the DateTime type, then requires the
 * end of the element. All failures reach the caller as MessageProcessingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.DeserializationException;
import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;
import java.util.Date;

import org.idoox.wasp.serialization.xsdbuiltin.DateTime;
import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class DateDeserializer {

  public static Date deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
    try {
      dataTokenizer.readToken(token);
// only attributes from the XML Schema instance namespace are allowed
      if (token.getAttributeCount() > 0) {
        // Attributes from other namespaces are gathered comma-separated, so the error names all of
        // them at once.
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
      // Stays null for an empty element, so the caller gets null rather than an exception.
      Date retval = null;
      if (tok == Tokenizer.CONTENT) {
        retval = DateDeserializer.deserialize(dataTokenizer.readContent());
        tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
      }
      // A child element or any other token in place of the end is reported with its namespace and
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

  public static Date deserialize(String data) throws DeserializationException{
    try{
      // Any parse failure is wrapped in DeserializationException, which the token overload's catch
      // of Exception wraps again as MessageProcessingException.
      return new DateTime(data).toJavaUtilDate();
    }catch(Exception e){
      throw new DeserializationException(e);
    }
  }


}
