/*
 * Wraps another tokenizer and passes every call through unchanged except next(), which steps over
 * a DOCUMENT_START state so the wrapped tokens can continue a stream already started. Apart from
 * that one step it holds no state of its own; position, content and names all come from the
 * wrapped tokenizer.
 */
package org.ixretia.wasp.soap;

import java.io.IOException;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Gives the tokens of the wrapped tokenizer but the first, its document start,
 * so that the tokens can continue a stream already started.
 */
public class FirstElementSkippingTokenizer implements Tokenizer {

    private Tokenizer tokenizer;

    /**
     * @param tokenizer wrapped tokenizer
     */
    public FirstElementSkippingTokenizer(Tokenizer tokenizer) {
        this.tokenizer = tokenizer;
    }

    public int next() throws IOException, TokenizerException {
        int state = tokenizer.next();
        // When the wrapped next() reports DOCUMENT_START, a second next() is made at once and its
        // state is returned, so callers see the first real token instead.
        return state == DOCUMENT_START ? tokenizer.next() : state;
    }

    public int currentState() throws IOException, TokenizerException {
        return tokenizer.currentState();
    }

    public void readToken(Token token) throws IOException, TokenizerException {
        tokenizer.readToken(token);
    }

    public String readContent() throws IOException, TokenizerException {
        return tokenizer.readContent();
    }

    public String getNamespace() throws TokenizerException {
        return tokenizer.getNamespace();
    }

    public String getLocalName() throws TokenizerException {
        return tokenizer.getLocalName();
    }

    public Element getDOMRepresentation(Document document) throws IOException, TokenizerException {
        return tokenizer.getDOMRepresentation(document);
    }
}
