package org.idoox.wasp;

import java.io.InputStream;

/**
 * The request attachment under its former package; see
 * {@link org.idoox.wasp.types.RequestMessageAttachment}.
 */
public class RequestMessageAttachment extends org.idoox.wasp.types.RequestMessageAttachment {

    /**
     * @param data data
     * @param contentType MIME type
     */
    public RequestMessageAttachment(InputStream data, String contentType) {
        super(data, contentType);
    }
}
