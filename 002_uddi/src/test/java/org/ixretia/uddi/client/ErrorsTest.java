package org.ixretia.uddi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.ixretia.uddi.ClientException;
import org.ixretia.uddi.client.struct.ErrorReport;
import org.junit.Test;

public class ErrorsTest {

    @Test
    public void everyListedCodeHasANameAndAMessage() throws Exception {
        Field[] fields = UDDIErrorCodes.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            int code = fields[i].getInt(null);
            if (Modifier.isStatic(fields[i].getModifiers()) && code != UDDIErrorCodes.E_INVALID_PROJECTION) {
                assertNotNull(fields[i].getName(), UDDIErrorCodes.getCode(code));
                assertNotNull(fields[i].getName(), UDDIErrorCodes.getMessage(code));
            }
        }
        assertEquals("E_fatalError", UDDIErrorCodes.getCode(UDDIErrorCodes.E_FATAL_ERROR));
        assertEquals("The token already exists.", UDDIErrorCodes.getMessage(UDDIErrorCodes.E_TOKEN_ALREADY_EXISTS));
        assertNull(UDDIErrorCodes.getMessage(UDDIErrorCodes.E_INVALID_PROJECTION));
        assertNull(UDDIErrorCodes.getCode(-5));
    }

    @Test
    public void exceptionsCarryTheirReport() throws Exception {
        UDDIException exception = new UDDIException(UDDIErrorCodes.E_BUSY, "busy");
        assertEquals(10400, exception.getErrno());
        assertEquals("busy", exception.getMessage());
        assertEquals("busy", exception.getErrorReport().getValue());
        assertEquals("Server", exception.getFaultCode());
        assertEquals(UDDIException.class.getName(), exception.getId());

        ErrorReport report = new ErrorReport(10060, "language");
        ClientException client = new ClientException(report, "Client", "bad");
        assertEquals(report, client.getErrorReport());
        assertEquals("language", client.getMessage());
        assertEquals("", new ClientException((String) null).getMessage());
    }
}
