/*
 * Walks a DOM element depth first and replays it into a token writer. It writes enter for the
 * element, then its namespace declarations, xml: attributes and plain attributes, then child
 * elements and text in document order, then leave. Comments and other node kinds are not written.
 */
package com.idoox.util.xml;

import java.io.IOException;

import org.idoox.xml.TokenWriter;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes DOM trees as tokens.
 */
public final class DOM2XMLWriter {

    private static final String XMLNS_URI = "http://www.w3.org/2000/xmlns/";

    private static final String XML_URI = "http://www.w3.org/XML/1998/namespace";

    private DOM2XMLWriter() {
    }

    /**
     * Writes an element, its attributes, prefix declarations and subtree.
     *
     * @param element element
     * @param writer target
     */
    public static void writeElement(Element element, TokenWriter writer) throws IOException {
        // Nodes built without namespace support have no local name, so the node name is used
        // instead; a null namespace is passed as "".
        writer.enter(element.getNamespaceURI() == null ? "" : element.getNamespaceURI(),
            element.getLocalName() == null ? element.getNodeName() : element.getLocalName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr attr = (Attr) attributes.item(i);
            String uri = attr.getNamespaceURI();
            String localName = attr.getLocalName() == null ? attr.getName() : attr.getLocalName();
            if (XMLNS_URI.equals(uri)) {
                // An attribute named xmlns declares the default namespace and maps to prefix "",
                // while xmlns:p maps to prefix p.
                writer.setPrefixForNamespace("xmlns".equals(localName) ? "" : localName, attr.getValue());
            } else if (XML_URI.equals(uri)) {
                writer.writeXmlAttribute(localName, attr.getValue());
            } else {
                writer.writeAttribute(uri == null ? "" : uri, localName, attr.getValue());
            }
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                writeElement((Element) child, writer);
            } else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                // Text and CDATA are both written as plain content.
                writer.writeContent(child.getNodeValue());
            }
        }
        writer.leave();
    }
}
