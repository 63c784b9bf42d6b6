package org.idoox.wasp.types;

import java.io.InputStream;

/**
 * An attachment of a SOAP message: its data and MIME headers.
 */
public class MessageAttachment {

    private InputStream data;

    private String contentType;

    private String contentId;

    private String contentLocation;

    /**
     * @return data, or null
     */
    public InputStream getData() {
        return data;
    }

    /**
     * @param data data
     */
    public void setData(InputStream data) {
        this.data = data;
    }

    /**
     * @return MIME type, or null
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * @param contentType MIME type
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * @return Content-ID header, or null
     */
    public String getContentId() {
        return contentId;
    }

    /**
     * @param contentId Content-ID header
     */
    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * @return Content-Location header, or null
     */
    public String getContentLocation() {
        return contentLocation;
    }

    /**
     * @param contentLocation Content-Location header
     */
    public void setContentLocation(String contentLocation) {
        this.contentLocation = contentLocation;
    }
}
