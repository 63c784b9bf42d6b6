/*
 * Wraps a failure in an ErrorReport of error number and text, plus a fault code and fault string
 * that default to "Server" and "Server Error". Constructors given a message or another exception
 * all funnel into the (int, String) one, which builds the report; getErrno and getMessage read
 * from that report.
 */
package org.ixretia.uddi;

import org.ixretia.uddi.client.struct.ErrorReport;

public class ClientException extends Exception {

    public static final String ID = ClientException.class.getName();

    public final static int  DEFAULT_ERRNO = 0;
    public final static String  DEFAULT_FAULT_CODE = "Server";
    public final static String  DEFAULT_FAULT_STRING = "Server Error";

    protected ErrorReport errorReport;
    protected String faultCode = DEFAULT_FAULT_CODE;
    protected String faultString = DEFAULT_FAULT_STRING;

    /**
     * Leaves errorReport null, so getErrno and getMessage need it assigned first.
     */
    protected ClientException() { super(); }

    public ClientException( ErrorReport errorReport ) {
        super();
        this.errorReport = errorReport;
    }

    public ClientException( String value, String faultCode, String faultString ) {
        this(value);
        this.faultCode = faultCode;
        this.faultString = faultString;
    }

    public ClientException( ErrorReport errorReport, String faultCode, String faultString ) {
        super();
        this.errorReport = errorReport;
        this.faultCode = faultCode;
        this.faultString = faultString;
    }

    public ClientException( Exception e ) {
        this(e.getMessage());
    }

    public ClientException( int errno, Exception e ) {
        this(errno, e.getMessage());
    }

    public ClientException( String value ) {
        // For example, new ClientException("x") yields errno 0, message "x" and fault code
        // "Server".
        this(DEFAULT_ERRNO, value);
    }

    public ClientException( int errno, String value ) {
        super();

        // defend against null in value
        try {
            errorReport = new ErrorReport( errno, value==null ? "" : value );
        } catch ( Exception e ) {}
    }

    public String getFaultCode() {
        return faultCode;
    }

    public String getFaultString () {
        return faultString;
    }

    public int getErrno() {
        return errorReport.getErrorCode();
    }

    public ErrorReport getErrorReport() {
        return errorReport;
    }

    /**
     * Overrides Throwable's own message, which stays null because every constructor calls super()
     * with no arguments.
     */
    public String getMessage() {
        return errorReport.getValue();
    }

    public String getId() {
        return ID;
    }
}
