/*
 * Checks the XML forms of the ErrorReport and ListDescription structs. The structs are written to
 * a String, StringBuffer, Writer, DOM Document and token writer, then read back from a String,
 * Reader, Element and Tokenizer, with equality proving a full round trip. Malformed input must
 * fail as WrappedException, and a missing required value must fail with the bundled message. The
 * last test swaps in the Alias serializer, either through the static ExtensionMapping tables or
 * through a map passed to fromXML, so clearMappings empties those tables after each test.
 */
package org.ixretia.uddi.client.struct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.idoox.util.ElementHelper;
import com.idoox.xml.Writer2Element;
import com.idoox.xml.XmlWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.util.WrappedException;
import org.idoox.xml.Token;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.MessageCreatingException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.InvalidParameterErrorCodes;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.ErrorReportSerializer;
import org.ixretia.uddi.client.serialization.SerializationMappingKey;
import org.ixretia.uddi.client.serialization.SerializationMappingValue;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.util.Helper;
import org.junit.After;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StructXmlTest {

    /**
     * The struct namespace, written as the default namespace of both ErrorReport and
     * ListDescription.
     */
    static final String NS = "http://ixretia.com/uddi/uddiclient-core/5.0";

    @After
    public void clearMappings() {
        // The maps are static and shared, so entries left by one test would alter serialization in
        // the next.
        ExtensionMapping.serializationMapping.clear();
        ExtensionMapping.deserializationMapping.clear();
    }

    @Test
    public void errorReportRoundTripsInEveryForm() throws Exception {
        ErrorReport report = new ErrorReport(10500, "a < b & c", "some.Id");
        String xml = report.toXML();
        // id is written before errorCode, and the less-than and ampersand in the value are escaped
        // as entities.
        assertEquals("<errorReport xmlns=\"" + NS + "\" id=\"some.Id\" errorCode=\"10500\">a &lt; b &amp; c</errorReport>",
            xml);
        assertEquals(report, ErrorReport.fromXML(xml));
        // The CR LF in the value and the tab in the id must be escaped on output, since XML
        // parsing folds raw line breaks and attribute tabs; otherwise the equality would fail.
        ErrorReport lines = new ErrorReport(30, "line 1\r\nline 2", "col\t2");
        assertEquals(lines, ErrorReport.fromXML(lines.toXML()));

        // The StringBuffer overload appends after the existing content instead of replacing it.
        StringBuffer buffer = new StringBuffer("x");
        report.toXML(buffer);
        assertEquals("x" + xml, buffer.toString());
        StringWriter writer = new StringWriter();
        report.toXML(writer);
        assertEquals(xml, writer.toString());
        assertEquals(report, ErrorReport.fromXML(new StringReader(xml)));

        // Writing into a Document gives an element in the struct namespace, which can be read back
        // as a DOM element.
        Element element = report.toXML(ElementHelper.createEmptyDocument());
        assertEquals(NS, element.getNamespaceURI());
        assertEquals(report, ErrorReport.fromXML(element));

        StringWriter tokens = new StringWriter();
        // The token writer yields the same text as toXML(), so both paths must keep attribute
        // order and escaping in step.
        report.toXML(new XmlWriter(tokens, false));
        assertEquals(xml, tokens.toString());
        assertEquals(report, ErrorReport.fromXML(Helper.getTokenizer(xml)));
        // An empty mapping map reads the same as no mapping.
        assertEquals(report, ErrorReport.fromXML(Helper.getTokenizer(xml), new HashMap()));
    }

    @Test
    public void listDescriptionRoundTripsAndIndents() throws Exception {
        ListDescription list = new ListDescription(2, 7, 3);
        String xml = list.toXML();
        // Unlike ErrorReport, each child goes on its own line with two-space indentation.
        assertEquals("<listDescription xmlns=\"" + NS + "\">\n  <includeCount>2</includeCount>\n"
            + "  <actualCount>7</actualCount>\n  <listHead>3</listHead>\n</listDescription>", xml);
        assertEquals(list, ListDescription.fromXML(xml));
    }

    /**
     * Passes only if ErrorReport.fromXML fails with WrappedException.
     */
    private static void assertWrapped(String xml) throws Exception {
        try {
            ErrorReport.fromXML(xml);
            fail(xml);
        } catch (WrappedException expected) {
        }
    }

    @Test
    public void badInputFailsWrapped() throws Exception {
        // Rejected in turn: an unknown attribute, a child element, a non-numeric errorCode, a
        // listDescription read as an errorReport, and an unclosed element.
        assertWrapped("<errorReport xmlns=\"" + NS + "\" errorCode=\"1\" color=\"red\">x</errorReport>");
        assertWrapped("<errorReport xmlns=\"" + NS + "\" errorCode=\"1\"><child/></errorReport>");
        assertWrapped("<errorReport xmlns=\"" + NS + "\" errorCode=\"one\">x</errorReport>");
        assertWrapped("<listDescription xmlns=\"" + NS + "\"/>");
        assertWrapped("<errorReport xmlns=\"" + NS + "\" errorCode=\"1\">x");
        try {
            // A non-numeric count inside an otherwise complete listDescription fails the same way.
            ListDescription.fromXML("<listDescription xmlns=\"" + NS + "\"><includeCount>x</includeCount>"
                + "<actualCount>1</actualCount><listHead>1</listHead></listDescription>");
            fail();
        } catch (WrappedException expected) {
        }
    }

    @Test
    public void missingValueFailsWithBundleMessage() throws Exception {
        // A report built without arguments has no value, so check must report the missing required
        // element.
        ErrorReport report = new ErrorReport();
        try {
            report.check();
            fail();
        } catch (InvalidParameterException expected) {
            assertEquals(InvalidParameterErrorCodes.E_MISSING_REQUIRED_ELEMENT, expected.getErrorCodes());
            // The message names the missing field as class.field.
            assertEquals("The required value ErrorReport.value is missing.", expected.getMessage());
        }
        try {
            // setValue refuses null, with the same field named in its message.
            report.setValue(null);
            fail();
        } catch (InvalidParameterException expected) {
            assertTrue(expected.getMessage().indexOf("ErrorReport.value") > 0);
        }
    }

    /** Writes an ErrorReport as a plain element of another name, and reads the alias back. */
    public static class Alias implements Serializer, Deserializer {
        /**
         * Writes only the report's value, as the text of an element with the given name; the
         * mapping argument is not used.
         */
        public void serialize(TokenWriter writer, Object data, String namespace, String localName, Map mapping)
            throws MessageCreatingException {
            try {
                writer.enter(namespace, localName);
                writer.writeContent(((ErrorReport) data).getValue());
                writer.leave();
            } catch (IOException e) {
                throw new MessageCreatingException(e);
            }
        }

        /**
         * Expects the tokenizer on the start tag: next() moves to the content, readContent takes
         * the text, and next() reaches the end tag. The report's code is fixed at 1, and any
         * failure is wrapped in MessageProcessingException.
         */
        public Object deserialize(Tokenizer tokenizer, Token token, Map mapping) throws MessageProcessingException {
            try {
                tokenizer.next();
                ErrorReport report = new ErrorReport(1, tokenizer.readContent());
                tokenizer.next();
                return report;
            } catch (Exception e) {
                throw new MessageProcessingException(e);
            }
        }
    }

    @Test
    public void extensionMappingsReplaceTheDefaults() throws Exception {
        QName element = new QName(NS, "errorReport");
        // The key is the ErrorReport class name plus its default element name; the value is the
        // Alias serializer and the element name it writes.
        SerializationMappingValue alias = new SerializationMappingValue(new Alias(), new QName("urn:ext", "problem"));
        Map mapping = new HashMap();
        mapping.put(new SerializationMappingKey(ErrorReport.class.getName(), element), alias);
        Document document = ElementHelper.createEmptyDocument();
        Writer2Element writer = new Writer2Element(document);
        // The mapping is built but not yet installed, so null names still produce the default
        // errorReport element.
        ErrorReportSerializer.getInstance().serialize(writer, new ErrorReport(1, "v"), null, null);
        assertEquals("errorReport", ((Element) writer.getRootElements().get(0)).getLocalName());

        // Once installed globally, the mapping renames the next element to problem in urn:ext.
        ExtensionMapping.serializationMapping.putAll(mapping);
        ErrorReportSerializer.getInstance().serialize(writer, new ErrorReport(1, "v"), null, null);
        assertEquals("problem", ((Element) writer.getRootElements().get(1)).getLocalName());

        // Maps the pair of expected element and found element to Alias, so fromXML accepts a
        // problem element where an errorReport was expected.
        ExtensionMapping.deserializationMapping.put(new DeserializationMappingKey(element, new QName("urn:ext", "problem")),
            new Alias());
        assertEquals("w", ErrorReport.fromXML("<problem xmlns=\"urn:ext\">w</problem>").getValue());
        ExtensionMapping.deserializationMapping.clear();
        Map own = new HashMap();
        own.put(new DeserializationMappingKey(element, new QName("urn:ext", "problem")), new Alias());
        // With the global table empty, a map passed to fromXML(Tokenizer, Map) has the same
        // effect, and the plain fromXML then rejects the alias.
        assertEquals("y", ErrorReport.fromXML(Helper.getTokenizer("<problem xmlns=\"urn:ext\">y</problem>"), own).getValue());
        assertWrapped("<problem xmlns=\"urn:ext\">y</problem>");
    }
}
