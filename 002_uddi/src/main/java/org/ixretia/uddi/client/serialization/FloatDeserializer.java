/*
 * Converts XML text to a float, either from a raw string or from a whole element read off the
 * tokenizer. The element form rejects non-XSI attributes, parses optional character data through
 * the string form and demands the end tag next. The string form recognises the XML Schema special
 * values before falling back to Java parsing.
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

/*
  *  Description: Deserializer for float value object
  *
  */
public class FloatDeserializer {

    /**
     * <summary>
     * This deserializer supports the special float values INF, -INF and NaN
     * described in XML Schema Part 2: Datatypes
     * </summary>
     * @param input the serialized float data
     * @return the deserialized float data
     */
    public static float deserialize(String input) throws DeserializationException {
        // These checks come first because Float.valueOf does not accept the schema spellings INF
        // and -INF.
        if (input.equals("INF")) {
            return Float.POSITIVE_INFINITY;
        }
        if (input.equals("-INF")) {
            return Float.NEGATIVE_INFINITY;
        }
        if (input.equals("NaN")) {
            return Float.NaN;
        }
        try {
            // Float.valueOf trims surrounding whitespace and accepts forms such as "1.5" or
            // "-2e3". It also takes "Infinity", the text String.valueOf produces. A null input has
            // already failed at input.equals.
            return (Float.valueOf(input).floatValue());
        } catch (NumberFormatException e) {
            throw new DeserializationException("Unexpected float value : " + input, e);
        }
    }

    /*
      * Description: Deserialize a float object from the tokenized xml stream.
      *
      * @return float object as read from the XML stream.
      */
    public static float deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
        try {
            // deserialize attributes
            dataTokenizer.readToken(token);

            if (token.getAttributeCount() > 0) {
                String attributes = "";
                for (int i = 0; i < token.getAttributeCount(); i++) {
                    Attribute attribute = token.getAttribute(i);
                    // XSI attributes such as xsi:type are allowed; every other attribute is
                    // collected and rejected.
                    if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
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
            // An empty element with no character data yields 0.0.
            float data = 0;
            if (tok == Tokenizer.CONTENT) {
                data = FloatDeserializer.deserialize(dataTokenizer.readContent());
                tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
            }
            // Anything other than the end tag here, such as a nested element, fails with that
            // element's name in the message.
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

}
