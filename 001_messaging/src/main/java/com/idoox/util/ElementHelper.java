/*
 * Builds empty DOM documents from a namespace-aware factory, turning a parser configuration
 * failure into an unchecked exception.
 */
package com.idoox.util;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * DOM helpers.
 */
public final class ElementHelper {

    private ElementHelper() {
    }

    /**
     * Creates an empty namespace-aware document.
     *
     * @return document
     */
    public static Document createEmptyDocument() {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try {
            return factory.newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException exception) {
            // The checked exception becomes unchecked so callers need no throws clause; only its
            // message is carried over.
            throw new IllegalStateException(exception.getMessage());
        }
    }
}
