/*
 * Signals a rejected parameter, pairing its message with one InvalidParameterErrorCodes value;
 * every constructor except the protected no-argument one chains to the (codes, String)
 * constructor.
 */
package org.ixretia.uddi;

public class InvalidParameterException extends Exception {
    public static final String ID = InvalidParameterException.class.getName();

    private InvalidParameterErrorCodes errorCodes = null;

    /**
     * Leaves getErrorCodes returning null.
     */
    protected InvalidParameterException() { super(); }

    /**
     * Keeps only e's message, not e as the cause, and defaults the code to E_UNSUPPORTED.
     */
    public InvalidParameterException( Exception e ) {
        this(e.getMessage());
    }

    public InvalidParameterException( InvalidParameterErrorCodes errorCodes, Exception e ) {
        this(errorCodes, e.getMessage());
    }

    public InvalidParameterException( String value ) {
        this(InvalidParameterErrorCodes.E_UNSUPPORTED, value);
    }

    public InvalidParameterException( InvalidParameterErrorCodes errorCodes, String value ) {
        super(value);
        this.errorCodes = errorCodes;
    }

    public InvalidParameterErrorCodes getErrorCodes() {
        return errorCodes;
    }

    public String getMessage() {
        return super.getMessage();
    }

    public String getId() {
        return ID;
    }
}
