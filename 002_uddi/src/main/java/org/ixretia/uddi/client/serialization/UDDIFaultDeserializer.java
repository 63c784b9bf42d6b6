package org.ixretia.uddi.client.serialization;

import com.idoox.debug.Category;

import org.idoox.wasp.serialization.FaultDeserializer;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.Fault;
import org.ixretia.uddi.ClientException;
import org.ixretia.uddi.client.struct.ErrorReport;

public class UDDIFaultDeserializer implements FaultDeserializer {
    static Category log = Category.getCategory(UDDIFaultDeserializer.class.getName());
    public static final String SERIOUS_ERROR = "Serious technical problem.";

    public UDDIFaultDeserializer() {
    }

    /**
     * A fault whose detail holds an errorReport becomes a ClientException carrying that report;
     * without a detail element, or with one that can't be read, it falls back to a generic message.
     */
    public Exception deserializeFault(Fault fault) {
        String faultCode = fault.getFaultCode().getLocalPart();
        String faultString = fault.getFaultString();

        try {
            Tokenizer tok = fault.getDetailTokenizer();

            // skip character data before the detail element
            while(tok.currentState() == Tokenizer.CONTENT) {
                tok.next();
            }

            if (tok.currentState() == Tokenizer.ELEMENT_START) {
                ErrorReport errorReport = ErrorReport.fromXML(tok);
                String id = errorReport.getId();
                if (id != null) {
                    // The report id is taken as a class name and loaded without running its static
                    // initializers.
                    Class exClass = Class.forName(id, false, UDDIFaultDeserializer.class.getClassLoader());
                    // The loaded class must be ClientException or one of its subclasses before the
                    // cast below is tried.
                    if (ClientException.class.isAssignableFrom(exClass)){
                        try {
                            return (ClientException) exClass.getConstructor(new Class[] { ErrorReport.class }).newInstance(new Object[] { errorReport } );
                        } catch (Exception e) {
                            // If the class cannot be built with an ErrorReport argument, the error
                            // is logged and the plain ClientException below is used.
                            log.error("Exception", e);
                        }
                    }
                }
                
                return new ClientException(errorReport, faultCode, faultString);
            } else {
                return new ClientException(SERIOUS_ERROR, faultCode, faultString);
            }
        } catch(Exception e) {
            RuntimeException re = new RuntimeException("Error while deserializing fault: " + e.getMessage(), e);
            return (ClientException) new ClientException(SERIOUS_ERROR, faultCode, faultString).initCause(re);
        }
    }
}
