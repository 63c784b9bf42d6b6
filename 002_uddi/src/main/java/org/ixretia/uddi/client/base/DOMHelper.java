/*
 * Decides whether two DOM nodes are structurally equal. For elements, isEqual compares the node
 * type, then the local name and namespace, then the attributes, then the children, calling isEqual
 * again for each child. Text nodes are compared after StringHelper.whitespaceCollapse. Attributes
 * must match as equal-sized sets of name/value pairs, and children match regardless of order
 * because each side is checked as a subset of the other.
 */
package org.ixretia.uddi.client.base;

import org.ixretia.uddi.client.util.StringHelper;
import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DOMHelper {

	public static boolean isEqual(Node firstNode, Node nextNode) {
		if ((firstNode != null && nextNode == null) || (firstNode == null && nextNode != null))
			return false;
		if (firstNode == null && nextNode == null)
			return true;
		// For node types other than element and text, equal types are enough. Two comments with
		// different content compare equal, because control falls through to return true.
		if (firstNode.getNodeType() != nextNode.getNodeType())
			return false;
		if (Node.ELEMENT_NODE == firstNode.getNodeType()) {
			if (!isEqualRootNode(firstNode, nextNode))
				return false;
			if (!isEqualAttributes(firstNode.getAttributes(), nextNode.getAttributes()))
				return false;
			if (!isEqualSubelements(firstNode.getChildNodes(), nextNode.getChildNodes()))
				return false;
		} else if (Node.TEXT_NODE == firstNode.getNodeType())
			return isEqualTextNodes(firstNode, nextNode);

		return true;
	}

	private static boolean isEqualSubelements(NodeList firstSubelements, NodeList nextSubelements) {
		if (firstSubelements == null && nextSubelements == null)
			return true;
		if ((firstSubelements != null && nextSubelements == null) || (firstSubelements == null && nextSubelements != null))
			return false;
		// A mutual subset test ignores both order and repeats. Children a, a, b and a, b, b
		// compare equal, because every child on each side finds some match on the other. isSubset
		// skips nodes that are neither elements nor text, so a comment child never affects the
		// result.
		if (isSubset(firstSubelements, nextSubelements) && isSubset(nextSubelements, firstSubelements))
			return true;
		else
			return false;
	}

	private static boolean isSubset(NodeList subset, NodeList set) {
		for (int i = 0; i < subset.getLength(); i++) {
			Node node = subset.item(i);
			if (node != null) {
				short type = node.getNodeType();
				if (Node.ELEMENT_NODE == type) {
					if (!elementIsContained(node, set))
						return false;
				} else if (Node.TEXT_NODE == type) {
					if (!textNodeIsContained(node, set))
						return false;
				}
			}
		}
		return true;
	}

	private static boolean textNodeIsContained(Node node, NodeList set) {
		for (int i = 0; i < set.getLength(); i++) {
			Node nd = set.item(i);
			if (Node.TEXT_NODE == nd.getNodeType() && isEqual(nd, node))
				return true;
		}
		return false;
	}

	private static boolean elementIsContained(Node node, NodeList set) {
		for (int i = 0; i < set.getLength(); i++) {
			Node nd = set.item(i);
			if (Node.ELEMENT_NODE == nd.getNodeType() && isEqual(nd, node))
				return true;
		}
		return false;
	}

	private static boolean isEqualAttributes(NamedNodeMap atrs1, NamedNodeMap atrs2) {
		if (atrs1 == null && atrs2 == null)
			return true;
		if ((atrs1 != null && atrs2 == null) || (atrs1 == null && atrs2 != null))
			return false;
		int atrsCount = atrs1.getLength();
		// When the counts are equal and every attribute of the first map is found in the second by
		// name and value, the maps match, since attribute names within one element are distinct.
		if (atrsCount != atrs2.getLength())
			return false;
		for (int i = 0; i < atrsCount; i++) {
			Attr atr = (Attr) atrs1.item(i);
			String atrName = atr.getNodeName();
			String atrValue = atr.getValue();
			if (!attrIsContained(atrName, atrValue, atrs2, atrsCount))
				return false;
		}
		return true;
	}

	private static boolean attrIsContained(String atrName, String atrValue, NamedNodeMap atrs, int atrsCount) {
		for (int i = 0; i < atrsCount; i++) {
			Attr atr = (Attr) atrs.item(i);
			String atrName2 = atr.getNodeName();
			String atrValue2 = atr.getValue();
			// Names come from getNodeName, which for attributes is the qualified name. So p:id and
			// q:id differ even when both prefixes map to the same namespace.
			if (isEqualStringValue(atrName, atrName2) && isEqualStringValue(atrValue, atrValue2))
				return true;
		}
		return false;
	}

	private static boolean isEqualRootNode(Node node1, Node node2) {
		// Prefixes are not compared, so elements with the same local name and namespace URI match
		// whatever prefix they use. Nodes created without namespace support have a null local name
		// and URI, and two nulls count as equal.
		return isEqualStringValue(node1.getLocalName(), node2.getLocalName()) && isEqualStringValue(node1.getNamespaceURI(), node2.getNamespaceURI());
	}

	private static boolean isEqualStringValue(String value1, String value2) {
		if (value1 == null && value2 == null)
			return true;
		if ((value1 != null && value2 == null) || (value1 == null && value2 != null))
			return false;
		return value1.equals(value2);
	}

	private static boolean isEqualTextNodes(Node node1, Node node2) {
		String text1 = node1.getNodeValue();
		String text2 = node2.getNodeValue();
		if (text1 == null && text2 == null)
			return true;
		if ((text1 != null && text2 == null) || (text1 == null && text2 != null))
			return false;
		return StringHelper.whitespaceCollapse(text1).equals(StringHelper.whitespaceCollapse(text2));
	}
}
