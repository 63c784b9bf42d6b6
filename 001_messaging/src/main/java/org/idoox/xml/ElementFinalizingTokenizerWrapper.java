/*
 * Wraps a tokenizer so that its document end is replaced by the end of a given element, followed
 * by a real document end. While finalState is 0, tokens come from the wrapped tokenizer; once it
 * is nonzero, name queries are answered from the element instead.
 */
package org.idoox.xml;

import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Gives the tokens of the wrapped tokenizer and, where they end, the end of
 * the given element, then the document end.
 */
public class ElementFinalizingTokenizerWrapper implements Tokenizer {

    private Tokenizer tokenizer;

    private Element element;

    /**
     * 0 means still reading the wrapped tokenizer; Tokenizer states start at 1, so 0 never clashes
     * with one of them.
     */
    private int finalState;

    /**
     * @param tokenizer wrapped tokenizer
     * @param element element whose end follows the wrapped tokens
     */
    public ElementFinalizingTokenizerWrapper(Tokenizer tokenizer, Element element) {
        this.tokenizer = tokenizer;
        this.element = element;
    }

    public int next() throws IOException, TokenizerException {
        if (finalState == ELEMENT_END) {
            return finalState = DOCUMENT_END;
        }
        if (finalState == DOCUMENT_END) {
            throw new TokenizerException("No token after the end of the document");
        }
        int state = tokenizer.next();
        // Example: the wrapped tokenizer gives CONTENT then DOCUMENT_END; the caller sees CONTENT,
        // ELEMENT_END, DOCUMENT_END.
        if (state == DOCUMENT_END) {
            return finalState = ELEMENT_END;
        }
        return state;
    }

    public int currentState() throws IOException, TokenizerException {
        return finalState != 0 ? finalState : tokenizer.currentState();
    }

    public void readToken(Token token) throws IOException, TokenizerException {
        if (finalState == 0) {
            tokenizer.readToken(token);
        } else {
            // On the added end, the token gets the element's name and no attributes.
            token.reset(getNamespace(), getLocalName());
        }
    }

    public String readContent() throws IOException, TokenizerException {
        return tokenizer.readContent();
    }

    public String getNamespace() throws TokenizerException {
        if (finalState == 0) {
            return tokenizer.getNamespace();
        }
        // Only the added element end has a name; on the final document end this throws.
        checkEnd();
        return element.getNamespaceURI() == null ? "" : element.getNamespaceURI();
    }

    public String getLocalName() throws TokenizerException {
        if (finalState == 0) {
            return tokenizer.getLocalName();
        }
        checkEnd();
        return element.getLocalName();
    }

    public Element getDOMRepresentation(Document document) throws IOException, TokenizerException {
        return tokenizer.getDOMRepresentation(document);
    }

    private void checkEnd() throws TokenizerException {
        if (finalState != ELEMENT_END) {
            throw new TokenizerException("Not on an element");
        }
    }
}
