package org.idoox.wasp.types;

import java.io.InputStream;

/**
 * An attachment sent with a request. It gets a Content-ID of its own, so that
 * the request body can refer to it.
 */
public class RequestMessageAttachment extends MessageAttachment {

    private static int count;

    /**
     * @param data data
     * @param contentType MIME type
     */
    public RequestMessageAttachment(InputStream data, String contentType) {
        setData(data);
        setContentType(contentType);
        setContentId("attachment" + nextCount() + "." + System.identityHashCode(this) + "@uddi.client");
    }

    private static synchronized int nextCount() {
        return ++count;
    }
}
