package org.idoox.xml;

import java.io.IOException;

/**
 * A writer of XML tokens.
 */
public interface TokenWriter {

    /**
     * Writes the start of an element.
     *
     * @param namespace namespace
     * @param name local name
     */
    void enter(String namespace, String name) throws IOException, IllegalStateException;

    /**
     * Writes the end of the current element.
     */
    void leave() throws IOException, IllegalStateException;

    /**
     * Writes an attribute of the current element.
     *
     * @param namespace namespace
     * @param name local name
     * @param value value
     */
    void writeAttribute(String namespace, String name, String value) throws IOException, IllegalStateException;

    /**
     * Writes an attribute of the xml namespace.
     *
     * @param name local name
     * @param value value
     */
    void writeXmlAttribute(String name, String value) throws IOException, IllegalStateException;

    /**
     * Writes text into the current element.
     *
     * @param string text
     */
    void writeContent(String string) throws IOException, IllegalStateException;

    /**
     * Flushes what was written.
     */
    void flush() throws IOException;

    /**
     * Gets the prefix bound to a namespace, or null.
     *
     * @param namespace namespace
     * @return prefix
     */
    String getPrefixForNamespace(String namespace) throws IOException, IllegalStateException;

    /**
     * Binds a prefix to a namespace on the element just entered.
     *
     * @param prefix prefix ("" for the default namespace)
     * @param namespace namespace
     */
    void setPrefixForNamespace(String prefix, String namespace) throws IOException, IllegalStateException;
}
