package com.ixretia.wasp.soap.util;

import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;

/**
 * SAAJ helpers.
 */
public final class SAAJUtils {

    private SAAJUtils() {
    }

    /**
     * Gets the faultcode element of a SOAP 1.1 fault.
     *
     * @param fault fault
     * @return the element, or null
     */
    public static SOAPElement getFaultCodeElement(SOAPFault fault) {
        for (Iterator i = fault.getChildElements(); i.hasNext();) {
            Object child = i.next();
            if (child instanceof SOAPElement && "faultcode".equals(((SOAPElement) child).getLocalName())) {
                return (SOAPElement) child;
            }
        }
        return null;
    }

    /**
     * Resolves a prefixed name against the namespaces in scope of an element.
     *
     * @param element element whose scope resolves the prefix
     * @param name name such as "soap:Client"
     * @return qualified name
     */
    public static QName stringToQName(SOAPElement element, String name) {
        int colon = name.indexOf(':');
        String prefix = colon < 0 ? "" : name.substring(0, colon);
        String namespace = element.getNamespaceURI(prefix);
        return new QName(namespace == null ? "" : namespace, name.substring(colon + 1), prefix);
    }
}
