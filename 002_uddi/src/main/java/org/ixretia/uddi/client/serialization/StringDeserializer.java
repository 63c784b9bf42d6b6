package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

/**
 * A helper class for deserializing objects
 * representing {http://www.w3.org/2001/XMLSchema}/{http://www.w3.org/2001/XMLSchema}string.
 * <p>
 */
public class StringDeserializer {

    /**
     * Deserialize object from tokenizer to {http://www.w3.org/2001/XMLSchema}/{http://www.w3.org/2001/XMLSchema}string.
     *
     * @param dataTokenizer a tokenizer from which the data will be deserialized
     *
     * @return a {http://www.w3.org/2001/XMLSchema}/{http://www.w3.org/2001/XMLSchema}string object
     *
     * @throws MessageProcessingException in case of error
     */
    public static String deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
        // The token must already be positioned on the start of the string element; readToken fills
        // the caller's token with its name and attributes.
        try {
            String result;

            dataTokenizer.readToken(token);

            if (token.getAttributeCount() > 0) {
                String unknownAttributes = "";

                for (int i = 0; i < token.getAttributeCount(); i++) {
                    Attribute attr = token.getAttribute(i);

                    // attributes from the XML Schema instance namespace are allowed
                    if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attr.uri)) {
                        // Attributes from the XML Schema instance namespace pass silently; any
                        // other attribute is collected into a comma-separated list for one error
                        // message.
                        if (unknownAttributes.length() != 0)
                            unknownAttributes = unknownAttributes + ", " + attr.toString();
                        else
                            unknownAttributes = unknownAttributes + attr.toString();
                    }

                }

                // Any attribute outside the schema-instance namespace rejects the whole element
                // instead of being ignored.
                if (unknownAttributes.length() != 0) {
                    throw new MessageProcessingException("Unexpected input attribute(s) " + unknownAttributes + " in " + token.toString());
                }

            }

            // CONTENT means character content follows; anything else is expected to be the element
            // end, which gives an empty string.
            int state = dataTokenizer.next();

            if (state == Tokenizer.CONTENT) {
                result = dataTokenizer.readContent();
                // Whitespace after the content is skipped so that formatting before the closing
                // tag is not taken as a stray element.
                state = SerializationHelper.nextNonWhitespace(dataTokenizer);
            } else {
                // An element with no content, such as an empty tag, is read as the empty string,
                // never as null.
                result = "";
            }

            // Reaching here with a state other than ELEMENT_END means a child element sits inside
            // the string, and that is rejected.
            if (state != Tokenizer.ELEMENT_END) {
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }

            return result;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
	 * Deserialize object from String to {http://www.w3.org/2001/XMLSchema}/{http://www.w3.org/2001/XMLSchema}string.
	 *
	 * @param data a String from which the data will be deserialized
	 *
	 * @return a {http://www.w3.org/2001/XMLSchema}/{http://www.w3.org/2001/XMLSchema}string object
	 */
	public static String deserialize(String data) {
		// Plain text needs no conversion, so the input is returned as it is, null included.
		return data;
	}

}
