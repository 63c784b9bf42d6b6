/*
 * Exercises the base list types: a UDDIList of struct objects, StringArrayList and
 * ElementArrayList. For each type, the tests check that normalize drops null or empty entries and
 * returns whether the list ended up empty. They also check that clone yields an equal but
 * independent list. For UDDIList, they additionally check how the items are written as XML and how
 * check validates them.
 */
package org.ixretia.uddi.client.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.idoox.util.ElementHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.struct.ErrorReport;
import org.ixretia.uddi.client.struct.ListDescription;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ListsTest {

    /** A list of UDDI objects, as the generated list types are. */
    static class Reports extends UDDIList implements Cloneable {
        Reports() {
        }

        Reports(ArrayList list) {
            super(list);
        }
    }

    /** An object that normalizes to empty when its value is empty. */
    static class Emptyable extends ErrorReport {
        Emptyable(String value) throws InvalidParameterException {
            super(1, value);
        }

        /**
         * Returns true only for an empty value; UDDIList.normalize removes items whose normalize
         * returns true.
         */
        public boolean normalize() {
            return getValue().length() == 0;
        }
    }

    @Test
    public void uddiListNormalizesClonesAndWritesItsItems() throws Exception {
        ArrayList backing = new ArrayList();
        Reports reports = new Reports(backing);
        reports.add(new ErrorReport(1, "one"));
        reports.add(new Emptyable(""));
        reports.add(new ListDescription(1, 2, 3));
        // add writes through to the list handed to the constructor.
        assertEquals(3, backing.size());
        try {
            reports.add(null);
            fail();
        } catch (NullPointerException expected) {
        }
        // The empty Emptyable is removed, leaving two items; false means the list itself is not
        // empty, whereas an empty list normalizes to true.
        assertFalse(reports.normalize());
        assertEquals(2, reports.size());
        assertTrue(new Reports().normalize());

        // Item XML is joined in order with no wrapper, while writing into a Document returns an
        // element named after the first item.
        assertEquals(new ErrorReport(1, "one").toXML() + new ListDescription(1, 2, 3).toXML(), reports.toXML());
        Document document = ElementHelper.createEmptyDocument();
        assertEquals("errorReport", reports.toXML(document).getLocalName());

        Reports copy = (Reports) reports.clone();
        assertEquals(reports, copy);
        // Clearing the copy leaves the original at two items, so clone does not share the backing
        // list.
        copy.clear();
        assertEquals(2, reports.size());
        try {
            // check fails on an item whose required value is missing.
            new Reports(new ArrayList(Arrays.asList(new Object[] {new ErrorReport()}))).check();
            fail();
        } catch (InvalidParameterException expected) {
        }
    }

    @Test
    public void stringListNormalizesAndClones() throws Exception {
        StringArrayList strings = new StringArrayList(new String[] {"a", "b"});
        // The iterator accepts a null, giving three entries; normalize removes the null and
        // returns false because a and b remain.
        strings.stringArrayListIterator().add(null);
        assertEquals(3, strings.size());
        assertFalse(strings.normalize());
        assertEquals(Arrays.asList(new String[] {"a", "b"}), strings.toList());
        assertTrue(new StringArrayList().normalize());

        StringArrayList copy = (StringArrayList) strings.clone();
        assertEquals(strings, copy);
        // Adding to the copy leaves the original at two entries.
        copy.add("c");
        assertEquals(2, strings.size());
    }

    @Test
    public void elementListComparesStructurally() throws Exception {
        Document one = ElementHelper.createEmptyDocument();
        Document two = ElementHelper.createEmptyDocument();
        // The two texts differ only in whitespace and the elements belong to different documents,
        // yet the lists compare equal; a different child name makes them unequal.
        Element first = element(one, "b", "text  here");
        Element second = element(two, "b", " text here ");
        ElementArrayList elements = new ElementArrayList(first);
        elements.elementArrayListIterator().add(null);
        assertEquals(2, elements.size());
        assertFalse(elements.normalize());
        assertEquals(1, elements.size());
        assertEquals(elements, new ElementArrayList(second));
        assertFalse(elements.equals(new ElementArrayList(element(two, "c", "text here"))));

        ElementArrayList copy = (ElementArrayList) elements.clone();
        assertEquals(elements, copy);
        // clone copies the elements themselves, not just the list holding them.
        assertNotSame(first, copy.get(0));
    }

    /**
     * Builds a root in urn:a carrying attribute k=v and one child element of the given name that
     * holds the given text.
     */
    private static Element element(Document document, String childName, String text) {
        Element root = document.createElementNS("urn:a", "root");
        root.setAttribute("k", "v");
        Element child = document.createElementNS("urn:a", childName);
        child.appendChild(document.createTextNode(text));
        root.appendChild(child);
        return root;
    }
}
