package org.idoox.xmlrpc;

/**
 * Thrown when a message can't be read.
 */
public class MessageProcessingException extends Exception {

    /**
     * @param message message
     */
    public MessageProcessingException(String message) {
        super(message);
    }

    /**
     * @param cause cause
     */
    public MessageProcessingException(Exception cause) {
        super(cause);
    }

    /**
     * @param message message
     * @param cause cause
     */
    protected MessageProcessingException(String message, Exception cause) {
        super(message, cause);
    }
}
