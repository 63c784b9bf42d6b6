/*
 * Reads one XML element from a Tokenizer and decodes its text as Base64 into bytes. The steps
 * match the other deserializers: the start token is read, attributes outside the XML Schema
 * instance namespace are rejected, optional text is read, and then an end token is required. Every
 * failure comes out as a MessageProcessingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;

import org.idoox.util.Base64;
import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class ByteArrayDeserializer {

    public static byte[] deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
        String content;
        int type;
        byte[] data;

        try {
            dataTokenizer.readToken(token);

            // Attributes in the XML Schema instance namespace are skipped; any others are joined
            // with ", " and reported together.
            if (token.getAttributeCount() > 0) {
                content = "";
                for (int i = 0 ; i < token.getAttributeCount() ; i++) {
                    final Attribute attribute = token.getAttribute(i);
                    if ("http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri))
                        continue;
                    if (content.length() != 0)
                        content = content + ", " + attribute.toString();
                    else
                        content = content + attribute.toString();
                }
                if (content.length() != 0) {
                    throw new MessageProcessingException("Unexpected input attribute(s) "+content+" in "+token.toString());
                }
            }

            content = "";
            // An element with no text returns null, not a zero-length array.
            data = null;

            if ((type = dataTokenizer.next()) == Tokenizer.CONTENT) {
                content = dataTokenizer.readContent();
                data = deserialize(content);
                // Whitespace after the text is skipped so that the end token can be checked next.
                type = SerializationHelper.nextNonWhitespace(dataTokenizer);
            }

            if (type != Tokenizer.ELEMENT_END)
                throw new MessageProcessingException("Unexpected input element {"+dataTokenizer.getNamespace()+"}"+dataTokenizer.getLocalName());
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            // Wraps anything else thrown while reading or decoding, so callers see only
            // MessageProcessingException.
            throw new MessageProcessingException(e);
        }

        return data;
    }


    // ----------------------------------------------------------------------
    // Utility deserialization functions
    // ----------------------------------------------------------------------

    public static byte[] deserialize(String s) {
        // The text is passed to the Base64 decoder exactly as read, with no trimming here.
        return Base64.decode(s);
    }
}
