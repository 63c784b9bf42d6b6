/*
 * Round-trips each simple-type serializer and its matching deserializer through one XML document.
 * The first test writes thirteen values as attributes of a values element, then the same kinds as
 * child elements, in one fixed order. The reading side depends on that order: it takes attributes
 * by index and children one after another from a single tokenizer. The other tests check that
 * malformed text, and elements carrying attributes or child content, are rejected, and that an
 * xsi:nil element reads as zero.
 */
package org.ixretia.uddi.client.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.idoox.util.ElementHelper;
import com.idoox.wasp.serialization.DeserializationException;
import com.idoox.wasp.serialization.SerializationHelper;
import com.idoox.xml.XmlWriter;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Date;

import org.idoox.wasp.serialization.xsdbuiltin.Duration;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.util.Helper;
import org.junit.Test;
import org.w3c.dom.Element;

public class SimpleTypeSerializationTest {

    /**
     * A fixed instant with a non-zero millisecond part, 123, so the round trip must keep
     * milliseconds.
     */
    private static final Date DATE = new Date(1700000000123L);

    /**
     * Includes zero, both signed-byte limits and negative values, so the text form must cover the
     * whole byte range.
     */
    private static final byte[] BYTES = {0, 1, -2, 127, -128, 64};

    @Test
    public void valuesRoundTripAsAttributesAndElements() throws Exception {
        // A namespaced element with one attribute, written later as a child and checked for
        // namespace and attribute after parsing.
        Element dom = ElementHelper.createEmptyDocument().createElementNS("urn:x", "dom");
        dom.setAttribute("k", "v");
        StringWriter out = new StringWriter();
        XmlWriter writer = new XmlWriter(out, false);
        writer.enter("urn:t", "values");
        // All attributes use the empty namespace and are written before the first child, since the
        // reading below expects all thirteen on the values start tag.
        BooleanSerializer.serializeAttribute(writer, true, "", "boolean");
        ByteSerializer.serializeAttribute(writer, (byte) -7, "", "byte");
        ShortSerializer.serializeAttribute(writer, (short) 300, "", "short");
        IntegerSerializer.serializeAttribute(writer, -70000, "", "int");
        LongSerializer.serializeAttribute(writer, 1L << 40, "", "long");
        FloatSerializer.serializeAttribute(writer, 1.5f, "", "float");
        // Negative infinity checks that special double values survive as text.
        DoubleSerializer.serializeAttribute(writer, Double.NEGATIVE_INFINITY, "", "double");
        // BigDecimal.equals also compares scale, so 12.340 must come back with its trailing zero
        // and not as 12.34.
        BigDecimalSerializer.serializeAttribute(writer, new BigDecimal("12.340"), "", "decimal");
        CharacterSerializer.serializeAttribute(writer, 'q', "", "char");
        // The quote, less-than and ampersand characters must be escaped in the attribute and
        // restored on reading.
        StringSerializer.serializeAttribute(writer, "a\"<&", "", "string");
        DateSerializer.serializeAttribute(writer, DATE, "", "date");
        DurationSerializer.serializeAttribute(writer, new Duration("P1DT2H"), "", "duration");
        ByteArraySerializer.serializeAttribute(writer, BYTES, "", "bytes");
        // Child elements in urn:t follow in the same order as the reads below; float appears only
        // as an attribute.
        BooleanSerializer.serialize(writer, false, "urn:t", "boolean");
        ByteSerializer.serialize(writer, (byte) 5, "urn:t", "byte");
        ShortSerializer.serialize(writer, (short) -2, "urn:t", "short");
        IntegerSerializer.serialize(writer, 12, "urn:t", "int");
        LongSerializer.serialize(writer, -3L, "urn:t", "long");
        DoubleSerializer.serialize(writer, 2.25, "urn:t", "double");
        BigDecimalSerializer.serialize(writer, new BigDecimal("-0.5"), "urn:t", "decimal");
        CharacterSerializer.serialize(writer, 'z', "urn:t", "char");
        // The leading and trailing spaces must survive as element content; the read below compares
        // the text exactly.
        StringSerializer.serialize(writer, " x & y ", "urn:t", "string");
        DateSerializer.serialize(writer, DATE, "urn:t", "date");
        DurationSerializer.serialize(writer, new Duration("-PT5M"), "urn:t", "duration");
        ByteArraySerializer.serialize(writer, BYTES, "urn:t", "bytes");
        ElementSerializer.serialize(writer, dom, "urn:t", "dom");
        writer.leave();

        Tokenizer tokenizer = Helper.getTokenizer(out.toString());
        Token token = new Token();
        // Reads the values start tag, whose attributes are indexed in the order they were written.
        tokenizer.readToken(token);
        assertEquals(13, token.getAttributeCount());
        assertEquals(true, BooleanDeserializer.deserialize(token.getAttribute(0).value));
        assertEquals(-7, ByteDeserializer.deserialize(token.getAttribute(1).value));
        assertEquals(300, ShortDeserializer.deserialize(token.getAttribute(2).value));
        assertEquals(-70000, IntegerDeserializer.deserialize(token.getAttribute(3).value));
        assertEquals(1L << 40, LongDeserializer.deserialize(token.getAttribute(4).value));
        assertEquals(1.5f, FloatDeserializer.deserialize(token.getAttribute(5).value), 0);
        assertEquals(Double.NEGATIVE_INFINITY, DoubleDeserializer.deserialize(token.getAttribute(6).value), 0);
        assertEquals(new BigDecimal("12.340"), BigDecimalDeserializer.deserialize(token.getAttribute(7).value));
        assertEquals('q', CharacterDeserializer.deserialize(token.getAttribute(8).value));
        assertEquals("a\"<&", StringDeserializer.deserialize(token.getAttribute(9).value));
        assertEquals(DATE, DateDeserializer.deserialize(token.getAttribute(10).value));
        assertEquals("P1DT2H", DurationDeserializer.deserialize(token.getAttribute(11).value).toString());
        assertArrayEquals(BYTES, ByteArrayDeserializer.deserialize(token.getAttribute(12).value));

        // Moves to the first child start tag, where the element deserializers begin reading.
        assertEquals(Tokenizer.ELEMENT_START, SerializationHelper.nextNonWhitespace(tokenizer));
        assertEquals(false, BooleanDeserializer.deserialize(tokenizer, token));
        // next() steps from one child to the next; after the last child it reaches the end of
        // values, as the closing assertions check.
        tokenizer.next();
        assertEquals(5, ByteDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        assertEquals(-2, ShortDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        assertEquals(12, IntegerDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        assertEquals(-3L, LongDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        assertEquals(2.25, DoubleDeserializer.deserialize(tokenizer, token), 0);
        tokenizer.next();
        assertEquals(new BigDecimal("-0.5"), BigDecimalDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        assertEquals('z', CharacterDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        assertEquals(" x & y ", StringDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        assertEquals(DATE, DateDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        assertEquals("-PT5M", DurationDeserializer.deserialize(tokenizer, token).toString());
        tokenizer.next();
        assertArrayEquals(BYTES, ByteArrayDeserializer.deserialize(tokenizer, token));
        tokenizer.next();
        // The element comes back as a copy that keeps its namespace and attribute.
        Element copy = ElementDeserializer.deserialize(tokenizer, token);
        assertEquals("urn:x", copy.getNamespaceURI());
        assertEquals("v", copy.getAttribute("k"));
        assertEquals(Tokenizer.ELEMENT_END, tokenizer.next());
        assertEquals("values", tokenizer.getLocalName());
    }

    @Test
    public void badTextIsRejected() throws Exception {
        // Pairs of deserializer class prefix and text that must be rejected: upper-case TRUE, a
        // number with two points, a word given for a double, and date and duration texts outside
        // the accepted forms.
        String[][] bad = {{"Boolean", "TRUE"}, {"Float", "1.5.1"}, {"Double", "one"}, {"Date", "2024-01-01"},
            {"Duration", "P1X"}};
        for (int i = 0; i < bad.length; i++) {
            try {
                // Looks up the static deserialize(String) method of the class named by the prefix
                // plus Deserializer in this package; reflection wraps whatever it throws in
                // InvocationTargetException.
                Class.forName(getClass().getPackage().getName() + "." + bad[i][0] + "Deserializer")
                    .getMethod("deserialize", new Class[] {String.class}).invoke(null, new Object[] {bad[i][1]});
                fail(bad[i][0]);
            } catch (java.lang.reflect.InvocationTargetException expected) {
                assertTrue(bad[i][0], expected.getTargetException() instanceof DeserializationException);
            }
        }
        try {
            // Integer text fails with the platform's NumberFormatException rather than with a
            // DeserializationException.
            IntegerDeserializer.deserialize("12x");
            fail();
        } catch (NumberFormatException expected) {
        }
        // Empty text reads as the character zero rather than failing.
        assertEquals('\0', CharacterDeserializer.deserialize(""));
    }

    @Test
    public void elementsWithAttributesOrChildrenAreRejected() throws Exception {
        // An attribute, mixed text and child, and a lone child element: each is rejected where a
        // simple-typed value is expected.
        String[] bad = {"<v a=\"1\">1</v>", "<v>1<w/></v>", "<v><w/></v>"};
        for (int i = 0; i < bad.length; i++) {
            try {
                IntegerDeserializer.deserialize(Helper.getTokenizer(bad[i]), new Token());
                fail(bad[i]);
            } catch (MessageProcessingException expected) {
            }
        }
        // An xsi:nil element yields 0 for an int instead of an error.
        assertEquals(0, IntegerDeserializer.deserialize(Helper.getTokenizer("<v xmlns:xsi=\"http://www.w3.org/2001/"
            + "XMLSchema-instance\" xsi:nil=\"true\"/>"), new Token()));
    }
}
