package org.idoox.wasp.types;

/**
 * An attachment that receives the attachment of the answer.
 */
public class ResponseMessageAttachment extends MessageAttachment {

    /**
     * Creates an attachment without data; the call fills it.
     */
    public ResponseMessageAttachment() {
    }
}
