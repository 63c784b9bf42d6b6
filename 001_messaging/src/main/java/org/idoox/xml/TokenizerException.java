package org.idoox.xml;

/**
 * Thrown when the input of a tokenizer is not well-formed XML or a token is
 * read in a state that does not have it.
 */
public class TokenizerException extends Exception {

    /**
     * @param message message
     */
    public TokenizerException(String message) {
        super(message);
    }
}
