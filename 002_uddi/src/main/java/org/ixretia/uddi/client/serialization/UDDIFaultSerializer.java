/*
 * Fills a SOAP fault from a ClientException: its fault code becomes a name in the SOAP 1.1
 * envelope namespace, its fault string is copied, and its error report, if any, is written into
 * the fault detail. A throwable that isn't a ClientException fails the cast, and detail-writing
 * errors are rethrown unchecked.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.debug.Category;

import javax.xml.namespace.QName;

import org.idoox.wasp.serialization.FaultSerializer;
import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.Fault;
import org.ixretia.uddi.ClientException;
import org.ixretia.uddi.client.struct.ErrorReport;

/**
 *  Helper class for UDDI Fault serialization.
 *  <p>
 */
public class UDDIFaultSerializer implements FaultSerializer {
    static Category ctg = Category.getCategory(UDDIFaultSerializer.class.getName());
    public static final String SERIOUS_ERROR = "Serious technical problem.";

    public UDDIFaultSerializer() {
    }

    public void serializeFault(Fault fault, Throwable t) {
        ClientException cex = (ClientException) t;
        fault.setFaultCode(new QName("http://schemas.xmlsoap.org/soap/envelope/", cex.getFaultCode()));
        fault.setFaultString(cex.getFaultString());
        try {
            TokenWriter tokenWriter = fault.getDetailTokenWriter();
            ErrorReport errorReport = cex.getErrorReport();
            if (errorReport != null) {
                // The id is stamped so that UDDIFaultDeserializer can load that exception class by
                // name when it reads the fault.
                errorReport.setId(cex.getId());
                errorReport.toXML(tokenWriter);
            }
        } catch(Exception e) {
            throw new RuntimeException("Error while serializing fault: " + e.getMessage(), e);
        }
    }
     
}
