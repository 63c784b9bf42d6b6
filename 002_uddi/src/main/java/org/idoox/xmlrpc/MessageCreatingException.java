package org.idoox.xmlrpc;

/**
 * Thrown when a message can't be written.
 */
public class MessageCreatingException extends Exception {

    /**
     * @param message message
     */
    public MessageCreatingException(String message) {
        super(message);
    }

    /**
     * @param cause cause
     */
    public MessageCreatingException(Exception cause) {
        super(cause);
    }
}
