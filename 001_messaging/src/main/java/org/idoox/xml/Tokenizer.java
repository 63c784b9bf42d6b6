package org.idoox.xml;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A pull reader of XML tokens. A new tokenizer stands on the document start;
 * {@link #next()} moves to the first real token.
 */
public interface Tokenizer {

    /** State before the first token. */
    int DOCUMENT_START = 1;

    /** State on the start of an element. */
    int ELEMENT_START = 2;

    /** State on the end of an element. */
    int ELEMENT_END = 3;

    /** State on character data; adjacent text is coalesced into one token. */
    int CONTENT = 4;

    /** State after the last token. */
    int DOCUMENT_END = 5;

    /**
     * Moves to the next token.
     *
     * @return the new state
     */
    int next() throws IOException, TokenizerException;

    /**
     * Gets the state of the current token.
     *
     * @return state
     */
    int currentState() throws IOException, TokenizerException;

    /**
     * Fills the token with the name and attributes of the current element.
     *
     * @param token token to fill
     */
    void readToken(Token token) throws IOException, TokenizerException;

    /**
     * Gets the character data of the current content token.
     *
     * @return text
     */
    String readContent() throws IOException, TokenizerException;

    /**
     * Gets the namespace of the current element start or end ("" for none).
     *
     * @return namespace
     */
    String getNamespace() throws TokenizerException;

    /**
     * Gets the local name of the current element start or end.
     *
     * @return local name
     */
    String getLocalName() throws TokenizerException;

    /**
     * Reads the current element and its subtree as an element of the given
     * document; the tokenizer is left on the element's end.
     *
     * @param document owner of the new element
     * @return element
     */
    Element getDOMRepresentation(Document document) throws IOException, TokenizerException;
}
