/*
 * Checks the UDDI error-code table by reflection: each public static field of UDDIErrorCodes must
 * map to both a code name and a message. Two known entries and one value outside the table are
 * then spot-checked.
 */
package org.ixretia.uddi.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

public class ErrorsTest {

    @Test
    public void everyListedCodeHasANameAndAMessage() throws Exception {
        Field[] fields = UDDIErrorCodes.class.getFields();
        for (int i = 0; i < fields.length; i++) {
            int code = fields[i].getInt(null);
            if (Modifier.isStatic(fields[i].getModifiers())) {
                assertNotNull(fields[i].getName(), UDDIErrorCodes.getCode(code));
                assertNotNull(fields[i].getName(), UDDIErrorCodes.getMessage(code));
            }
        }
        assertEquals("E_fatalError", UDDIErrorCodes.getCode(UDDIErrorCodes.E_FATAL_ERROR));
        assertEquals("The token already exists.", UDDIErrorCodes.getMessage(UDDIErrorCodes.E_TOKEN_ALREADY_EXISTS));
        // A value outside the table yields null rather than a name.
        assertNull(UDDIErrorCodes.getCode(-5));
    }
}
