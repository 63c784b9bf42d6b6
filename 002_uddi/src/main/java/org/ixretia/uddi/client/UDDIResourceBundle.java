package org.ixretia.uddi.client;

import java.util.ResourceBundle;

/**
 * Messages of the UDDI error codes, from UDDIResourceBundle.properties beside this class.
 */
public final class UDDIResourceBundle {

    private static final ResourceBundle bundle = ResourceBundle.getBundle("org.ixretia.uddi.client.UDDIResourceBundle");

    private UDDIResourceBundle() {
    }

    /**
     * Gets a message.
     *
     * @param key message key
     * @return message
     */
    public static String getString(String key) {
        return bundle.getString(key);
    }
}
