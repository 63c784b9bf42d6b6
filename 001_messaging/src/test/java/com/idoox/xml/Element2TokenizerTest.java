/*
 * Checks how the DOM-walking tokenizer turns an element tree into tokens. It starts on
 * DOCUMENT_START, merges adjacent text and CDATA into one content token, drops comments, keeps
 * namespace declarations apart from ordinary attributes and reads a whole subtree on request. It
 * also checks that stepping past DOCUMENT_END fails with a TokenizerException.
 */
package com.idoox.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.idoox.util.ElementHelper;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Element2TokenizerTest {

    @Test
    public void textIsCoalescedCommentsSkippedAndSubtreesReadWhole() throws Exception {
        Document document = ElementHelper.createEmptyDocument();
        Element root = document.createElementNS("urn:a", "root");
        root.setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:p", "urn:p");
        root.setAttributeNS("urn:p", "p:kind", "k");
        root.appendChild(document.createTextNode("one "));
        root.appendChild(document.createCDATASection("two"));
        root.appendChild(document.createComment("skipped"));
        Element child = document.createElementNS("urn:a", "child");
        child.appendChild(document.createElementNS("urn:a", "inner"));
        root.appendChild(child);

        Tokenizer tokenizer = new Element2Tokenizer(root);
        assertEquals(Tokenizer.DOCUMENT_START, tokenizer.currentState());
        assertEquals(Tokenizer.ELEMENT_START, tokenizer.next());
        Token token = new Token();
        tokenizer.readToken(token);
        // The xmlns:p declaration is not counted, so the one attribute seen is p:kind.
        assertEquals(1, token.getAttributeCount());
        assertEquals("urn:p", token.getAttribute(0).uri);
        assertEquals(Tokenizer.CONTENT, tokenizer.next());
        // The text node, the CDATA section and the comment between them yield a single content
        // token, "one " followed by "two".
        assertEquals("one two", tokenizer.readContent());
        assertEquals(Tokenizer.ELEMENT_START, tokenizer.next());
        Element copy = tokenizer.getDOMRepresentation(ElementHelper.createEmptyDocument());
        assertEquals("inner", copy.getFirstChild().getLocalName());
        // Reading the child's subtree leaves the tokenizer on that child's end, not past it, so
        // the next step reaches the root's end.
        assertEquals(Tokenizer.ELEMENT_END, tokenizer.currentState());
        assertEquals("child", tokenizer.getLocalName());
        assertEquals(Tokenizer.ELEMENT_END, tokenizer.next());
        assertEquals("root", tokenizer.getLocalName());
        assertEquals(Tokenizer.DOCUMENT_END, tokenizer.next());
        try {
            tokenizer.next();
            fail();
        } catch (TokenizerException expected) {
        }
    }
}
