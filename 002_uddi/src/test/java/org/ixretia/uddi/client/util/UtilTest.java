/*
 * JUnit tests for the client util helpers: whitespace collapsing, which namespace declarations and
 * attributes the UDDI token writer emits, and where tokenizers built from a string, a DOM element
 * or a reader start. Each test builds its own input and shares no state.
 */
package org.ixretia.uddi.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.idoox.util.ElementHelper;
import com.idoox.xml.XmlWriter;

import java.io.StringReader;
import java.io.StringWriter;

import org.idoox.xml.Tokenizer;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class UtilTest {

    @Test
    public void whitespaceCollapses() {
        assertEquals("a b c", StringHelper.whitespaceCollapse(" \ta \r\n b  c \n"));
        String plain = "a b";
        // The same instance comes back when the input is already collapsed, so no copy is made.
        assertSame(plain, StringHelper.whitespaceCollapse(plain));
        assertEquals("a b", StringHelper.whitespaceCollapse("a\tb"));
        // Whitespace alone collapses to the empty string.
        assertEquals("", StringHelper.whitespaceCollapse("   "));
    }

    @Test
    public void tokenWriterDeclaresNamespacesOnceAndDropsXsi() throws Exception {
        StringWriter out = new StringWriter();
        UDDITokenWriter writer = new UDDITokenWriter(new XmlWriter(out, false));
        writer.enter("urn:a", "root");
        // The XML Schema instance attribute never reaches the output expected below, so the writer
        // drops it.
        writer.writeAttribute("http://www.w3.org/2001/XMLSchema-instance", "type", "x");
        writer.setPrefixForNamespace("p", "urn:a");
        // Already in scope from root, so this element gets no xmlns of its own, and the prefix set
        // just before never shows up.
        writer.enter("urn:a", "same");
        writer.leave();
        writer.enter("urn:b", "other");
        writer.setPrefixForNamespace("sig", "http://www.w3.org/2000/09/xmldsig#");
        writer.leave();
        writer.leave();
        assertEquals("", writer.getPrefixForNamespace("http://www.w3.org/2001/XMLSchema"));
        assertEquals("<root xmlns=\"urn:a\"><same/><other xmlns=\"urn:b\" "
            + "xmlns:sig=\"http://www.w3.org/2000/09/xmldsig#\"/></root>", out.toString());
    }

    @Test
    public void tokenizersStandOnTheRootElement() throws Exception {
        // The declaration and comment come before the root, so each tokenizer has to skip them to
        // stand on r.
        String xml = "<?xml version=\"1.0\"?><!-- c --><r xmlns=\"urn:r\"><s/></r>";
        Document document = ElementHelper.createEmptyDocument();
        Element element = document.createElementNS("urn:r", "r");
        Tokenizer[] tokenizers = {Helper.getTokenizer(xml), Helper.getTokenizer(element),
            Helper.getTokenizer(new StringReader(xml))};
        for (int i = 0; i < tokenizers.length; i++) {
            assertEquals(Tokenizer.ELEMENT_START, tokenizers[i].currentState());
            assertEquals("r", tokenizers[i].getLocalName());
            assertEquals("urn:r", tokenizers[i].getNamespace());
        }
    }
}
