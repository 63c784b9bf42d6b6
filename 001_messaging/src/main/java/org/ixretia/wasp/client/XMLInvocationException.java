package org.ixretia.wasp.client;

/**
 * Thrown when the answer to a call is not a SOAP message.
 */
public class XMLInvocationException extends Exception {

    /**
     * @param message message
     * @param cause cause, or null
     */
    public XMLInvocationException(String message, Throwable cause) {
        super(message, cause);
    }
}
