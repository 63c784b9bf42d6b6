package org.idoox.util;

/**
 * Base64 of RFC 2045, through java.util.Base64.
 */
public final class Base64 {

    private Base64() {
    }

    /**
     * Encodes bytes.
     *
     * @param data bytes
     * @param lineBreaks whether lines are broken after 76 characters
     * @return the ASCII bytes of the text
     */
    public static byte[] encode(byte[] data, boolean lineBreaks) {
        return lineBreaks ? java.util.Base64.getMimeEncoder().encode(data) : java.util.Base64.getEncoder().encode(data);
    }

    /**
     * Decodes text; line breaks and other characters outside the alphabet are skipped.
     *
     * @param text Base64 text
     * @return bytes
     * @exception IllegalArgumentException the text is not Base64
     */
    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
