package com.idoox.xml;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Reads a DOM subtree as tokens: the document start, the tokens of the element
 * (or of the children of a node), the document end.
 */
public class Element2Tokenizer implements Tokenizer {

    private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

    private Node root;

    private boolean includeRoot;

    private Node current;

    private Node lastText;

    private String content;

    private int state = DOCUMENT_START;

    /**
     * Tokens of the element and its subtree.
     *
     * @param element element
     */
    public Element2Tokenizer(Element element) {
        this(element, true);
    }

    /**
     * Tokens of the node and its subtree, or of its children only.
     *
     * @param root element, or a node whose children are read
     * @param includeRoot whether the root's own start and end are read
     */
    public Element2Tokenizer(Node root, boolean includeRoot) {
        this.root = root;
        this.includeRoot = includeRoot;
    }

    public int next() throws TokenizerException {
        switch (state) {
        case DOCUMENT_START:
            if (includeRoot) {
                current = root;
                return state = ELEMENT_START;
            }
            return moveTo(root.getFirstChild(), root);
        case ELEMENT_START:
            return moveTo(current.getFirstChild(), current);
        case CONTENT:
            return moveTo(lastText.getNextSibling(), lastText.getParentNode());
        case ELEMENT_END:
            if (current == root) {
                return state = DOCUMENT_END;
            }
            return moveTo(current.getNextSibling(), current.getParentNode());
        default:
            throw new TokenizerException("No token after the end of the document");
        }
    }

    /**
     * Moves to the first element or text from the node on among its siblings,
     * or to the end of the parent when there is none.
     */
    private int moveTo(Node node, Node parent) {
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE && !isText(node)) {
            node = node.getNextSibling();
        }
        if (node == null) {
            if (parent == root && !includeRoot) {
                return state = DOCUMENT_END;
            }
            current = parent;
            return state = ELEMENT_END;
        }
        if (node.getNodeType() == Node.ELEMENT_NODE) {
            current = node;
            return state = ELEMENT_START;
        }
        StringBuffer text = new StringBuffer();
        for (; node != null && isText(node); node = node.getNextSibling()) {
            text.append(node.getNodeValue());
            lastText = node;
        }
        content = text.toString();
        return state = CONTENT;
    }

    private static boolean isText(Node node) {
        return node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.CDATA_SECTION_NODE;
    }

    public int currentState() {
        return state;
    }

    public void readToken(Token token) throws TokenizerException {
        token.reset(getNamespace(), getLocalName());
        NamedNodeMap attributes = current.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            String uri = attr.getNamespaceURI() == null ? "" : attr.getNamespaceURI();
            if (!XMLNS_URI.equals(uri) && !"xmlns".equals(attr.getName())
                && !attr.getName().startsWith("xmlns:")) {
                token.addAttribute(uri, attr.getLocalName() == null ? attr.getName() : attr.getLocalName(),
                    attr.getValue());
            }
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
        return current.getNamespaceURI() == null ? "" : current.getNamespaceURI();
    }

    public String getLocalName() throws TokenizerException {
        checkElement();
        return current.getLocalName() == null ? current.getNodeName() : current.getLocalName();
    }

    public Element getDOMRepresentation(Document document) throws TokenizerException {
        checkElement();
        state = ELEMENT_END;
        return (Element) document.importNode(current, true);
    }

    private void checkElement() throws TokenizerException {
        if (state != ELEMENT_START && state != ELEMENT_END) {
            throw new TokenizerException("Not on an element");
        }
    }
}
