package com.idoox.wasp.serialization;

import java.io.IOException;

import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;

/**
 * Tokenizer helpers of the serializers.
 */
public final class SerializationHelper {

    private SerializationHelper() {
    }

    /**
     * Moves to the next token that is not whitespace-only content.
     *
     * @param tokenizer tokenizer
     * @return the state of that token
     */
    public static int nextNonWhitespace(Tokenizer tokenizer) throws IOException, TokenizerException {
        int state = tokenizer.next();
        while (state == Tokenizer.CONTENT && tokenizer.readContent().trim().length() == 0) {
            state = tokenizer.next();
        }
        return state;
    }
}
