/*
 * Reads one XML element from a Tokenizer and turns its text into a BigDecimal. The start token is
 * read first and any attribute outside the XML Schema instance namespace is rejected. The element
 * may then hold text, and must be followed by its end token. Every failure comes out as a
 * MessageProcessingException.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;
import java.math.BigDecimal;

import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;

public class BigDecimalDeserializer {

    public static BigDecimal deserialize(Tokenizer dataTokenizer, Token token) throws MessageProcessingException {
        String content;
        int type;
        BigDecimal data;

        try {
            dataTokenizer.readToken(token);

            // Attributes in the XML Schema instance namespace are skipped; any others are joined
            // with ", " and reported together in one exception.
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
            // Stays null when the element has no content, so an empty element yields null rather
            // than an error.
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
            // Wraps any remaining exception, including the NumberFormatException that new
            // BigDecimal throws for text that is not a decimal number.
            throw new MessageProcessingException(e);
        }

        return data;
    }


    // ----------------------------------------------------------------------
    // Utility deserialization functions
    // ----------------------------------------------------------------------

    public static BigDecimal deserialize(String s) {
        // For example, "12.50" gives scale 2 and unscaled value 1250, so the result is not equal
        // to the one for "12.5" under BigDecimal.equals.
        return new BigDecimal(s);
    }
}
