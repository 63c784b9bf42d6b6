package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

/**
 * Reads a long held in a simple element, and rejects any attribute other than XML Schema instance
 * ones.
 */
public class LongDeserializer {

    /** Deserializes long.
     * @param dataTokenizer long is deserialized from
     * @return new long constructed from data
     * @throws MessageProcessingException thrown in case of deserialization error
     */
    public static long deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
        try {
            dataTokenizer.readToken(token);

            // Only attributes outside the XML Schema instance namespace are collected, so an
            // element with just xsi attributes is accepted.
            if (token.getAttributeCount() > 0) {
                String attributes = "";
                for (int i=0; i < token.getAttributeCount(); i++) {
                    Attribute attribute = token.getAttribute(i);
                    if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri))
                        if (attributes.length() != 0)
                            attributes = attributes + ", " + attribute.toString();
                        else
                            attributes = attributes + attribute.toString();
                }
                if (attributes.length() != 0)
                    throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
            }

            int tok = dataTokenizer.next();
            // An empty element yields 0, because content is read only when a character token, type
            // 4, follows the start.
            long content = 0;
            if (tok == Tokenizer.CONTENT) {
                content = deserialize(dataTokenizer.readContent());
                tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
            }
            // The element must close right after its content; a nested child element makes this
            // throw.
            if (tok != Tokenizer.ELEMENT_END)
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            return content;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /** Deserializes long.
     * @param s data of long to be deserialized
     * @return new long constructed from data
     */
    public static long deserialize(String s) {
        // Surrounding whitespace is trimmed. Throws NumberFormatException on text that is not a
        // plain decimal long, such as values outside the long range.
        return Long.valueOf(s.trim()).longValue();
    }

}
