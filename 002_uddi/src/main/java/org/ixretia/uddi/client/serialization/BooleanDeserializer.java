/*
 * Reads one XML element from a Tokenizer and parses its text as a boolean. The steps match the
 * other deserializers: the start token is read, attributes outside the XML Schema instance
 * namespace are rejected, optional text is read, and then an end token is required. Every failure
 * comes out as a MessageProcessingException.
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

public class BooleanDeserializer {

    public static boolean deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
        String content;
        int type;
        boolean data;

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
            // An element with no text returns false, which cannot be told apart from an explicit
            // false.
            data = false;

            if ((type = dataTokenizer.next()) == Tokenizer.CONTENT) {
                content = dataTokenizer.readContent();
                data = deserialize(content);
                // Whitespace after the text is skipped so that the end token can be checked next.
                type = SerializationHelper.nextNonWhitespace(dataTokenizer);
            }

            if (type != Tokenizer.ELEMENT_END)
                throw new MessageProcessingException("Unexpected input element {"+dataTokenizer.getNamespace()+"}"+dataTokenizer.getLocalName());
        } catch (IOException e) {
            // Together these handlers wrap every failure, including the parser's exception for an
            // unknown literal, in a MessageProcessingException.
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }

        return data;
    }


    // ----------------------------------------------------------------------
    // Utility deserialization functions
    // ----------------------------------------------------------------------

    public static boolean deserialize(String s) throws DeserializationException {
        // Only these four exact forms are accepted and case matters: "1" gives true, "0" gives
        // false, and "TRUE" or " true" throws.
        if ("true".equals(s) || "1".equals(s))
            return true;
        else if ("false".equals(s) || "0".equals(s))
            return false;
        throw new DeserializationException("Unexpected boolean value : " + s);
    }
}
