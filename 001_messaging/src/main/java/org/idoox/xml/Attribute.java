package org.idoox.xml;

/**
 * An attribute of an element token.
 */
public class Attribute {

    /** Namespace ("" for none). */
    public String uri;

    /** Local name. */
    public String localName;

    /** Value. */
    public String value;

    /**
     * Copies this attribute into another one.
     *
     * @param target attribute to fill
     */
    public void writeTo(Attribute target) {
        target.uri = uri;
        target.localName = localName;
        target.value = value;
    }

    /**
     * @return {uri}localName="value"
     */
    public String toString() {
        return "{" + uri + "}" + localName + "=\"" + value + "\"";
    }
}
