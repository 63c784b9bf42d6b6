/*
 * Defers building a token stream until it is first needed. The first call that reads tokens runs
 * the filler once into a DOM-building writer and gathers the root elements it wrote into one
 * fragment. Every later call is then served by a tokenizer over that fragment. The built tokenizer
 * is cached in a field, so the filler is never run twice for one instance.
 */
package org.ixretia.wasp.soap.util;

import com.idoox.util.ElementHelper;
import com.idoox.xml.Element2Tokenizer;
import com.idoox.xml.Writer2Element;

import java.io.IOException;
import java.util.Iterator;

import org.idoox.xml.Token;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Gives the tokens that a filler writes; the filler runs at the first read.
 */
public class LazyFillingTokenizer implements Tokenizer {

    /**
     * Writes the tokens of a {@link LazyFillingTokenizer}.
     */
    public interface Filler {

        /**
         * Writes the tokens.
         *
         * @param writer target
         */
        void fillTokenWriter(TokenWriter writer) throws IOException, TokenizerException;
    }

    private Filler filler;

    /**
     * Null until the first read builds it; once set it is never cleared.
     */
    private Tokenizer tokens;

    /**
     * @param filler writer of the tokens
     */
    public LazyFillingTokenizer(Filler filler) {
        this.filler = filler;
    }

    private Tokenizer tokens() throws IOException, TokenizerException {
        if (tokens == null) {
            Document document = ElementHelper.createEmptyDocument();
            Writer2Element writer = new Writer2Element(document);
            filler.fillTokenWriter(writer);
            // Several root elements may be written, so they are collected under one fragment that
            // the tokenizer walks in order.
            DocumentFragment fragment = document.createDocumentFragment();
            for (Iterator i = writer.getRootElements().iterator(); i.hasNext();) {
                fragment.appendChild((Node) i.next());
            }
            tokens = new Element2Tokenizer(fragment, false);
        }
        return tokens;
    }

    public int next() throws IOException, TokenizerException {
        return tokens().next();
    }

    public int currentState() throws IOException, TokenizerException {
        // Reports DOCUMENT_START without running the filler, so asking for the state stays cheap
        // before any read.
        return tokens == null ? DOCUMENT_START : tokens.currentState();
    }

    public void readToken(Token token) throws IOException, TokenizerException {
        tokens().readToken(token);
    }

    public String readContent() throws IOException, TokenizerException {
        return tokens().readContent();
    }

    public String getNamespace() throws TokenizerException {
        // Uses the field directly, so this needs a prior read, such as next(), that has built the
        // tokens.
        return tokens.getNamespace();
    }

    public String getLocalName() throws TokenizerException {
        return tokens.getLocalName();
    }

    public Element getDOMRepresentation(Document document) throws IOException, TokenizerException {
        return tokens().getDOMRepresentation(document);
    }
}
