package org.ixretia.uddi;

import java.text.MessageFormat;

/**
 * Messages of the UDDI structures, from ResourceBundle.properties beside this class.
 */
public final class ResourceBundle {

    private static final java.util.ResourceBundle bundle =
        java.util.ResourceBundle.getBundle("org.ixretia.uddi.ResourceBundle");

    private ResourceBundle() {
    }

    /**
     * Gets a message with its argument filled in.
     *
     * @param key message key
     * @param argument argument for {0}
     * @return message
     */
    public static String getString(String key, String argument) {
        return MessageFormat.format(bundle.getString(key), new Object[] {argument});
    }
}
