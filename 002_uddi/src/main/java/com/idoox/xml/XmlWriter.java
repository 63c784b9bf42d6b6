/*
 * Turns calls to enter, writeAttribute, writeContent and leave into XML text on a Writer. Each
 * entered Element goes on a stack and stays the open one until content, a child or its own leave
 * writes its start tag. Namespace lookups walk that stack from the innermost element outward and
 * end in the initial mapping. A name whose namespace has no usable prefix in scope gets a
 * generated prefix, declared on the element being written.
 */
package com.idoox.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.idoox.xml.TokenWriter;

/**
 * Writes tokens as XML text. A start tag stays open until content, a child or
 * the element's end, so attributes and prefixes set after {@link #enter} land
 * on it; a namespace with no prefix in scope gets one declared there. The
 * output is flushed when the root element is left.
 */
public class XmlWriter implements TokenWriter {

    /**
     * Namespace bound to the xml prefix; prefixFor answers "xml" for it and no declaration is ever
     * written.
     */
    private static final String XML_NS = "http://www.w3.org/XML/1998/namespace";

    private Writer out;

    /**
     * Prefix-to-namespace bindings taken as declared outside the output; they are searched after
     * every element on the stack and are never written.
     */
    private Map initialMapping = new HashMap();

    /**
     * Elements entered and not yet left, innermost on top; their declarations make up the
     * namespace scope.
     */
    private Stack elements = new Stack();

    /**
     * Element whose start tag is still pending; whenever it is not null it is also the top of the
     * stack.
     */
    private Element open;

    /**
     * Counter behind ns0, ns1 and so on; it only grows, so one writer never generates the same
     * prefix twice.
     */
    private int generatedPrefixes;

    /**
     * An element being written.
     */
    private static class Element {
        String namespace;
        String localName;
        /**
         * Set when the start tag is written, so the end tag reuses exactly the name chosen then.
         */
        String qualifiedName;
        /**
         * Prefix to namespace, with "" for the default namespace; insertion order is the order of
         * the xmlns attributes in the tag.
         */
        Map declarations = new LinkedHashMap();
        /**
         * Each entry is {namespace, local name, value}, with "" meaning no namespace.
         */
        List attributes = new ArrayList();

        Element(String namespace, String localName) {
            this.namespace = namespace;
            this.localName = localName;
        }
    }

    /**
     * Writes into a buffer of its own.
     */
    public XmlWriter() {
        out = new StringWriter();
    }

    /**
     * @param writer output
     * @param generateXmlHeader whether an XML declaration starts the output
     */
    public XmlWriter(Writer writer, boolean generateXmlHeader) throws IOException {
        out = writer;
        if (generateXmlHeader) {
            out.write("<?xml version=\"1.0\"?>\n");
        }
    }

    /**
     * @param os output, written in UTF-8
     * @param generateXmlHeader whether an XML declaration starts the output
     */
    public XmlWriter(OutputStream os, boolean generateXmlHeader) throws IOException {
        out = new OutputStreamWriter(os, "UTF-8");
        if (generateXmlHeader) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        }
    }

    /**
     * @param writer output
     * @param initialPrefixToNamespaceMapping prefixes already declared around the output
     */
    public XmlWriter(Writer writer, Map initialPrefixToNamespaceMapping) throws IOException {
        out = writer;
        // The entries are copied, so later changes to the caller's map do not reach this writer.
        initialMapping.putAll(initialPrefixToNamespaceMapping);
    }

    /**
     * @param os output, written in UTF-8
     * @param initialPrefixToNamespaceMapping prefixes already declared around the output
     */
    public XmlWriter(OutputStream os, Map initialPrefixToNamespaceMapping) throws IOException {
        this(new OutputStreamWriter(os, "UTF-8"), initialPrefixToNamespaceMapping);
    }

    public void enter(String namespace, String name) throws IOException {
        closeStartTag();
        // A null namespace is stored as "" so that later lookups can call equals and length on it.
        open = new Element(namespace == null ? "" : namespace, name);
        elements.push(open);
    }

    public void leave() throws IOException {
        if (elements.empty()) {
            throw new IllegalStateException("No element to leave");
        }
        Element element = (Element) elements.peek();
        // Nothing was written inside, so the element comes out as a single empty-element tag such
        // as <a/>.
        if (element == open) {
            writeStartTag(element, "/>");
            open = null;
        } else {
            out.write("</" + element.qualifiedName + ">");
        }
        elements.pop();
        // Leaving the root ends the document, so buffered text is pushed out.
        if (elements.empty()) {
            out.flush();
        }
    }

    public void writeAttribute(String namespace, String name, String value) {
        // Throws IllegalStateException once content or a child has closed the start tag.
        openElement().attributes.add(new String[] {namespace == null ? "" : namespace, name, value});
    }

    public void writeXmlAttribute(String name, String value) {
        openElement().attributes.add(new String[] {XML_NS, name, value});
    }

    public void writeContent(String string) throws IOException {
        if (elements.empty()) {
            // Empty content is allowed outside the root only because it writes nothing.
            if (string.length() > 0) {
                throw new IllegalStateException("Content outside the root element");
            }
            return;
        }
        closeStartTag();
        out.write(escape(string, false));
    }

    public void flush() throws IOException {
        out.flush();
    }

    public String getPrefixForNamespace(String namespace) {
        // Returns null when no prefix in scope binds the namespace; declarations already set on
        // the open element count.
        return prefixFor(namespace, true);
    }

    public void setPrefixForNamespace(String prefix, String namespace) {
        // Setting the same prefix twice replaces its namespace but keeps its first position among
        // the declarations.
        openElement().declarations.put(prefix, namespace);
    }

    private Element openElement() {
        if (open == null) {
            throw new IllegalStateException("No start tag is open");
        }
        return open;
    }

    private void closeStartTag() throws IOException {
        if (open != null) {
            writeStartTag(open, ">");
            open = null;
        }
    }

    private void writeStartTag(Element element, String end) throws IOException {
        if (element.namespace.length() == 0) {
            // When a default namespace is in scope from outside, xmlns="" is added so the
            // unprefixed name is not read as belonging to it.
            if (!"".equals(namespaceOf(""))) {
                element.declarations.put("", "");
            }
            element.qualifiedName = element.localName;
        } else {
            // Qualifying may add a declaration to this element, so it must happen before the
            // declarations are written.
            element.qualifiedName = qualify(element, element.namespace, element.localName, true);
        }
        StringBuffer tag = new StringBuffer("<").append(element.qualifiedName);
        // Attributes are qualified into this list first because qualifying can add declarations,
        // which must all exist before the xmlns attributes are appended; the tag comes out as
        // name, then declarations, then attributes.
        List attributes = new ArrayList();
        for (Iterator i = element.attributes.iterator(); i.hasNext();) {
            String[] attribute = (String[]) i.next();
            // allowDefault is false because an unprefixed attribute has no namespace, so a
            // namespaced attribute needs a real prefix.
            String name = attribute[0].length() == 0 ? attribute[1] : qualify(element, attribute[0], attribute[1], false);
            attributes.add(" " + name + "=\"" + escape(attribute[2], true) + "\"");
        }
        for (Iterator i = element.declarations.entrySet().iterator(); i.hasNext();) {
            Map.Entry declaration = (Map.Entry) i.next();
            String prefix = (String) declaration.getKey();
            tag.append(" xmlns").append(prefix.length() == 0 ? "" : ":" + prefix).append("=\"")
                .append(escape((String) declaration.getValue(), true)).append("\"");
        }
        for (Iterator i = attributes.iterator(); i.hasNext();) {
            tag.append((String) i.next());
        }
        out.write(tag.append(end).toString());
    }

    /**
     * Qualifies a name, declaring a prefix on the element where none is in scope.
     */
    private String qualify(Element element, String namespace, String localName, boolean allowDefault) {
        String prefix = prefixFor(namespace, allowDefault);
        if (prefix == null) {
            // Skips generated names already bound in scope: if the initial mapping binds ns0, the
            // first new namespace gets ns1.
            do {
                prefix = "ns" + generatedPrefixes++;
            } while (namespaceOf(prefix) != null);
            element.declarations.put(prefix, namespace);
        }
        return prefix.length() == 0 ? localName : prefix + ":" + localName;
    }

    private String prefixFor(String namespace, boolean allowDefault) {
        if (XML_NS.equals(namespace)) {
            return "xml";
        }
        // i runs from the stack size down to 0; i stands for the element at i - 1, and 0 for the
        // initial mapping, so inner declarations are found first.
        for (int i = elements.size(); i >= 0; i--) {
            Map declarations = i == 0 ? initialMapping : ((Element) elements.get(i - 1)).declarations;
            for (Iterator j = declarations.entrySet().iterator(); j.hasNext();) {
                Map.Entry declaration = (Map.Entry) j.next();
                String prefix = (String) declaration.getKey();
                // The namespaceOf check drops a prefix that an inner element has rebound: with
                // xmlns:a="urn:x" outside and xmlns:a="urn:y" inside, a is not returned for urn:x.
                if (namespace.equals(declaration.getValue()) && (allowDefault || prefix.length() > 0)
                    && namespace.equals(namespaceOf(prefix))) {
                    return prefix;
                }
            }
        }
        return null;
    }

    private String namespaceOf(String prefix) {
        for (int i = elements.size() - 1; i >= 0; i--) {
            Map declarations = ((Element) elements.get(i)).declarations;
            if (declarations.containsKey(prefix)) {
                return (String) declarations.get(prefix);
            }
        }
        if (initialMapping.containsKey(prefix)) {
            return (String) initialMapping.get(prefix);
        }
        // An unbound empty prefix means no default namespace and gives ""; any other unbound
        // prefix gives null.
        return prefix.length() == 0 ? "" : null;
    }

    private static String escape(String text, boolean attribute) {
        StringBuffer escaped = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '&') {
                escaped.append("&amp;");
            } else if (c == '<') {
                escaped.append("&lt;");
            } else if (c == '>') {
                escaped.append("&gt;");
            } else if (c == '"' && attribute) {
                escaped.append("&quot;");
            } else if (c == '\r' || (attribute && (c == '\t' || c == '\n'))) {
                escaped.append("&#").append((int) c).append(';');
            } else {
                escaped.append(c);
            }
        }
        return escaped.toString();
    }
}
