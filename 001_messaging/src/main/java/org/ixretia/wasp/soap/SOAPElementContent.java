package org.ixretia.wasp.soap;

import org.idoox.xml.Tokenizer;

/**
 * The children of a SOAP element as a token stream.
 */
public interface SOAPElementContent {

    /**
     * Gets a tokenizer over the element's children; it stands on the document
     * start.
     *
     * @return tokenizer
     */
    Tokenizer getContent();

    /**
     * Sets the stream that the element's children come from; it ends with the
     * end of the element. {@link WaspInternalSOAPMessage#startProcessing()}
     * reads it.
     *
     * @param tokenizer content
     */
    void setContent(Tokenizer tokenizer);
}
