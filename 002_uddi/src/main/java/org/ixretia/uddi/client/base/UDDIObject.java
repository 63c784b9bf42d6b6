/*
 * Base type for UDDI structures that supplies do-nothing defaults for validation, the XML writers
 * and normalization, which subclasses override. toString returns whatever toXML() returns, so it
 * is null unless that method is overridden. The default normalize returns false, which tells
 * UDDIList to keep the element.
 */
package org.ixretia.uddi.client.base;

import java.io.Writer;
import java.util.Map;

import org.idoox.xml.TokenWriter;
import org.ixretia.uddi.InvalidParameterException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is an abstract class that is used as a base class for a UDDI struture.
 * The class defines a common interface to write the object as a XML stream to output devices.
 * <p>
 * The normalize() method of this class is overridden by {@link UDDIList}.
 */
public abstract class UDDIObject {
    public void check() throws InvalidParameterException {
    }

    public String toXML() {
        return null;
    }


    public void toXML(StringBuffer buffer) {
    }


    public void toXML(Writer writer) {
    }


    public Element toXML(Document document) {
        return null;
    }


    public void toXML(TokenWriter tokenWriter) {
    }


    public void toXML(TokenWriter tokenWriter, Map prefixNamespaceMap) {
    }


    public String toString() {
        return toXML();
    }


    public int hashCode() {
        return 0;
    }


    public boolean normalize() {
        return false;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
