package org.idoox.wasp.serialization.xsdbuiltin;

/**
 * A value of xsd:duration.
 */
public class Duration {

    private javax.xml.datatype.Duration duration;

    /**
     * @param lexical xsd:duration text
     * @exception IllegalArgumentException the text is not an xsd:duration
     */
    public Duration(String lexical) {
        duration = DateTime.factory().newDuration(lexical.trim());
    }

    /**
     * @return xsd:duration text
     */
    public String toString() {
        return duration.toString();
    }
}
