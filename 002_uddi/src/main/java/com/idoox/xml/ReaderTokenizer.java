/*
 * Turns the StAX events of a Reader into five tokenizer states: document start, element start,
 * content, element end and document end; every other event is skipped. The reader, the current
 * state, the last text and a pending flag are shared by next() and the accessors. The accessors
 * read names and attributes straight from the StAX reader at its current event. Input must be set,
 * by the constructor or setInput(), before next() is called. getDOMRepresentation() moves the same
 * cursor forward to the end of the element it copies.
 */
package com.idoox.xml;

import java.io.IOException;
import java.io.Reader;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads XML text from a Reader as tokens, through StAX.
 */
public class ReaderTokenizer implements Tokenizer {

    /**
     * One factory serves all instances. It is namespace aware so names carry their URIs, and
     * coalescing so adjacent character data arrives as fewer events.
     */
    private static final XMLInputFactory factory = XMLInputFactory.newInstance();

    static {
        factory.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.TRUE);
        factory.setProperty(XMLInputFactory.IS_COALESCING, Boolean.TRUE);
    }

    private XMLStreamReader reader;

    private int state;

    private String content;

    /**
     * Set after a content token, so the next call takes the reader's current event instead of
     * advancing past it.
     */
    private boolean pending;

    /**
     * Creates a tokenizer without input; see {@link #setInput(Reader)}.
     */
    public ReaderTokenizer() {
    }

    /**
     * @param input XML text
     */
    public ReaderTokenizer(Reader input) throws IOException {
        setInput(input);
    }

    /**
     * Starts reading another input; the tokenizer stands on its document start.
     *
     * @param input XML text
     */
    public void setInput(Reader input) throws IOException {
        try {
            reader = factory.createXMLStreamReader(input);
        } catch (XMLStreamException exception) {
            throw new IOException(exception.getMessage(), exception);
        }
        state = DOCUMENT_START;
        content = null;
        pending = false;
    }

    /**
     * Moves to the next token.
     *
     * @return the new state
     * @exception IOException the input can't be read or is not well-formed XML
     */
    public int next() throws IOException {
        // Once DOCUMENT_END is reached, every further call fails instead of asking StAX for more.
        if (state == DOCUMENT_END) {
            throw new IOException("No token after the end of the document");
        }
        try {
            int event = pending ? reader.getEventType() : reader.next();
            pending = false;
            // START_DOCUMENT, comments, processing instructions and the like are stepped over
            // until a text, element or document-end event turns up.
            while (!isText(event) && event != XMLStreamConstants.START_ELEMENT
                && event != XMLStreamConstants.END_ELEMENT && event != XMLStreamConstants.END_DOCUMENT) {
                event = reader.next();
            }
            if (isText(event)) {
                StringBuffer text = new StringBuffer(reader.getText());
                // Every text event that follows is appended, so "a<![CDATA[b]]>c" yields one
                // CONTENT token "abc" even where StAX splits it.
                for (event = reader.next(); isText(event); event = reader.next()) {
                    text.append(reader.getText());
                }
                // the reader already stands on the token after the text
                pending = true;
                content = text.toString();
                return state = CONTENT;
            }
            if (event == XMLStreamConstants.START_ELEMENT) {
                return state = ELEMENT_START;
            }
            // Anything else that leaves the loop above is END_DOCUMENT.
            return state = event == XMLStreamConstants.END_ELEMENT ? ELEMENT_END : DOCUMENT_END;
        } catch (XMLStreamException exception) {
            throw new IOException(exception.getMessage(), exception);
        }
    }

    private static boolean isText(int event) {
        return event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA
            || event == XMLStreamConstants.SPACE;
    }

    public int currentState() {
        return state;
    }

    public void readToken(Token token) throws TokenizerException {
        token.reset(getNamespace(), getLocalName());
        // The state test keeps attributes out on ELEMENT_END, where the token gets only the name.
        for (int i = 0; state == ELEMENT_START && i < reader.getAttributeCount(); i++) {
            String uri = reader.getAttributeNamespace(i);
            token.addAttribute(uri == null ? "" : uri, reader.getAttributeLocalName(i), reader.getAttributeValue(i));
        }
    }

    public String readContent() throws TokenizerException {
        if (state != CONTENT) {
            throw new TokenizerException("Not on content");
        }
        return content;
    }

    public String getNamespace() throws TokenizerException {
        checkElement();
        String namespace = reader.getNamespaceURI();
        return namespace == null ? "" : namespace;
    }

    public String getLocalName() throws TokenizerException {
        checkElement();
        return reader.getLocalName();
    }

    public Element getDOMRepresentation(Document document) throws IOException, TokenizerException {
        if (state != ELEMENT_START) {
            throw new TokenizerException("Not on an element start");
        }
        Element root = null;
        Node parent = null;
        // The loop builds the subtree as it advances: each start creates an element under the
        // current parent, text becomes a text node, and each end moves up one level. The root is
        // never attached to the document, so at the root's own end its parent is null. The loop
        // then stops without another next(), leaving the state on that ELEMENT_END. For
        // "<a><b/>x</a>" the parent goes a, b, a, then null.
        do {
            if (state == ELEMENT_START) {
                Element element = document.createElementNS(emptyToNull(reader.getNamespaceURI()),
                    qualifiedName(reader.getPrefix(), reader.getLocalName()));
                // Namespace declarations are copied as xmlns attributes, so the copy keeps its
                // prefixes bound outside the source document.
                for (int i = 0; i < reader.getNamespaceCount(); i++) {
                    String prefix = reader.getNamespacePrefix(i);
                    element.setAttributeNS("http://www.w3.org/2000/xmlns/",
                        prefix == null || prefix.length() == 0 ? "xmlns" : "xmlns:" + prefix, reader.getNamespaceURI(i));
                }
                for (int i = 0; i < reader.getAttributeCount(); i++) {
                    element.setAttributeNS(emptyToNull(reader.getAttributeNamespace(i)),
                        qualifiedName(reader.getAttributePrefix(i), reader.getAttributeLocalName(i)),
                        reader.getAttributeValue(i));
                }
                if (root == null) {
                    root = element;
                } else {
                    parent.appendChild(element);
                }
                parent = element;
            } else if (state == CONTENT) {
                parent.appendChild(document.createTextNode(content));
            } else if (state == ELEMENT_END) {
                parent = parent.getParentNode();
            }
        } while (parent != null && next() != DOCUMENT_END);
        return root;
    }

    private static String qualifiedName(String prefix, String localName) {
        return prefix == null || prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    private static String emptyToNull(String namespace) {
        // DOM's namespace-aware methods take null, not "", for no namespace.
        return namespace == null || namespace.length() == 0 ? null : namespace;
    }

    private void checkElement() throws TokenizerException {
        if (state != ELEMENT_START && state != ELEMENT_END) {
            throw new TokenizerException("Not on an element");
        }
    }
}
