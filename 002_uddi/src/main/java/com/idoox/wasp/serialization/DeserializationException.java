package com.idoox.wasp.serialization;

import org.idoox.xmlrpc.MessageProcessingException;

/**
 * Thrown when a value can't be read from its text.
 */
public class DeserializationException extends MessageProcessingException {

    /**
     * @param message message
     */
    public DeserializationException(String message) {
        super(message);
    }

    /**
     * @param cause cause
     */
    public DeserializationException(Exception cause) {
        super(cause);
    }

    /**
     * @param message message
     * @param cause cause
     */
    public DeserializationException(String message, Exception cause) {
        super(message, cause);
    }
}
