/*
 * Builds DOM elements from write calls: enter creates an element owned by the document and either
 * records it as a top-level root or appends it under the element on top of the open stack, and
 * leave pops it. Attributes, text and namespace bindings go to the element on top of the stack,
 * and a namespaced attribute with no usable prefix gets a generated one declared on that element.
 */
package com.idoox.xml;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.idoox.xml.TokenWriter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes tokens as DOM elements of a document. The top-level elements are
 * left unattached and listed by {@link #getRootElements()}.
 */
public class Writer2Element implements TokenWriter {

    private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

    private Document document;

    private Stack open = new Stack();

    private List roots = new ArrayList();

    /**
     * Counter behind generated prefixes; it only grows, so one writer hands out ns1, ns2 and so on
     * across all its elements.
     */
    private int generatedPrefixes;

    /**
     * @param document owner of the elements written
     */
    public Writer2Element(Document document) {
        this.document = document;
    }

    public void enter(String namespace, String name) {
        // An empty namespace becomes null so the element has no namespace rather than an
        // empty-string URI.
        Element element = document.createElementNS(emptyToNull(namespace), name);
        if (open.empty()) {
            roots.add(element);
        } else {
            current().appendChild(element);
        }
        open.push(element);
    }

    public void leave() {
        if (open.empty()) {
            throw new IllegalStateException("No element to leave");
        }
        open.pop();
    }

    public void writeAttribute(String namespace, String name, String value) {
        if (namespace == null || namespace.length() == 0) {
            current().setAttributeNS(null, name, value);
            return;
        }
        // A default-namespace match returns "" here, and an unprefixed attribute has no namespace,
        // so an empty prefix is handled like an unbound one and a fresh prefix is declared.
        String prefix = getPrefixForNamespace(namespace);
        if (prefix == null || prefix.length() == 0) {
            prefix = "ns" + (++generatedPrefixes);
            current().setAttributeNS(XMLNS_URI, "xmlns:" + prefix, namespace);
        }
        current().setAttributeNS(namespace, prefix + ":" + name, value);
    }

    public void writeXmlAttribute(String name, String value) {
        current().setAttributeNS("http://www.w3.org/XML/1998/namespace", "xml:" + name, value);
    }

    public void writeContent(String string) {
        if (open.empty()) {
            if (string.length() > 0) {
                throw new IllegalStateException("Content outside an element");
            }
            return;
        }
        current().appendChild(document.createTextNode(string));
    }

    /**
     * Nothing is buffered: every token is in the document once written.
     */
    public void flush() {
    }

    public String getPrefixForNamespace(String namespace) {
        if (open.empty()) {
            return null;
        }
        // isDefaultNamespace and lookupPrefix search xmlns attributes up the ancestor chain, so
        // bindings set on enclosing elements are found.
        if (current().isDefaultNamespace(namespace)) {
            return "";
        }
        return current().lookupPrefix(namespace);
    }

    public void setPrefixForNamespace(String prefix, String namespace) {
        Element element = current();
        if (prefix.length() == 0) {
            element.setAttributeNS(XMLNS_URI, "xmlns", namespace);
        } else {
            element.setAttributeNS(XMLNS_URI, "xmlns:" + prefix, namespace);
            // When the element's own namespace matches the new binding, its qualified name takes
            // the prefix as well.
            if (namespace.equals(element.getNamespaceURI())) {
                element.setPrefix(prefix);
            }
        }
    }

    /**
     * @return the top-level elements in the order written
     */
    public List getRootElements() {
        return roots;
    }

    private Element current() {
        if (open.empty()) {
            throw new IllegalStateException("No element entered");
        }
        return (Element) open.peek();
    }

    private static String emptyToNull(String namespace) {
        return namespace == null || namespace.length() == 0 ? null : namespace;
    }
}
