/*
 * Signals a UDDI client failure. It can be built from an ErrorReport, an error number, a message,
 * a wrapped Exception, or a fault code and fault string, and each constructor hands its input to
 * ClientException or stores it in inherited fields.
 */
package org.ixretia.uddi.client;

import org.ixretia.uddi.ClientException;
import org.ixretia.uddi.client.struct.ErrorReport;

public class UDDIException extends ClientException {

    public static final String ID = UDDIException.class.getName();
	public static final int DEFAULT_ERRNO = UDDIErrorCodes.E_SUCCESS;
	public static final String DEFAULT_FAULT_CODE = "Server";
	public static final String DEFAULT_FAULT_STRING = "Server Error";

	protected UDDIException() {
	}

	public UDDIException(ErrorReport errorReport) {
		this.errorReport = errorReport;
	}

	/**
	 * Chains to the message-only constructor first and then overwrites the inherited faultCode and
	 * faultString fields. All three values end up set, even though ClientException receives only
	 * the message.
	 */
	public UDDIException(String message, String fCode, String fString) {
		this(message);
		this.faultCode = fCode;
		this.faultString = fString;
	}

	public UDDIException(ErrorReport errorReport, String fCode, String fString) {
		super(errorReport, fCode, fString);
	}

	public UDDIException(Exception e) {
		super(e);
	}

	public UDDIException(int errno, Exception e) {
		super(errno, e);
	}

	public UDDIException(String message) {
		super(message);
	}

	public UDDIException(int errno, String message) {
		super(errno, message);
	}


    public String getId() {
        return ID;
    }

}
