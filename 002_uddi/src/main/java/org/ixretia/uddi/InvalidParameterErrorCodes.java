/*
 * A closed set of five invalid-parameter codes in the typesafe-enum style: the private constructor
 * means only these static instances exist, so codes can be compared with ==, and toString returns
 * the constant's own name.
 */
package org.ixretia.uddi;

public class InvalidParameterErrorCodes {
    
    private final String myName;
    
    public static final InvalidParameterErrorCodes E_UNSUPPORTED = new InvalidParameterErrorCodes("E_UNSUPPORTED");
    
    public static final InvalidParameterErrorCodes E_NAME_TOO_LONG = new InvalidParameterErrorCodes("E_NAME_TOO_LONG");
    
    public static final InvalidParameterErrorCodes E_NAME_TOO_SHORT = new InvalidParameterErrorCodes("E_NAME_TOO_SHORT");
    
    public static final InvalidParameterErrorCodes E_MISSING_REQUIRED_ELEMENT = new InvalidParameterErrorCodes("E_MISSING_REQUIRED_ELEMENT");
    
    public static final InvalidParameterErrorCodes E_LANGUAGE_ERROR = new InvalidParameterErrorCodes("E_LANGUAGE_ERROR");
    
    private InvalidParameterErrorCodes(String name) {
        myName = name;
    }
    
    public String toString() {
        return myName;
    }
    
}
