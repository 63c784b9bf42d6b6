package org.idoox.xml;

import java.util.ArrayList;
import java.util.List;

/**
 * The name and attributes of an element start, filled by
 * {@link Tokenizer#readToken(Token)}.
 */
public class Token {

    private String namespace;

    private String localName;

    private List attributes = new ArrayList();

    /**
     * Names the element and drops the attributes of the previous one.
     *
     * @param namespace namespace
     * @param localName local name
     */
    public void reset(String namespace, String localName) {
        this.namespace = namespace;
        this.localName = localName;
        attributes.clear();
    }

    /**
     * Adds an attribute.
     *
     * @param uri namespace ("" for none)
     * @param localName local name
     * @param value value
     */
    public void addAttribute(String uri, String localName, String value) {
        Attribute attribute = new Attribute();
        attribute.uri = uri;
        attribute.localName = localName;
        attribute.value = value;
        attributes.add(attribute);
    }

    /**
     * @return number of attributes
     */
    public int getAttributeCount() {
        return attributes.size();
    }

    /**
     * @param index index
     * @return attribute at the index
     */
    public Attribute getAttribute(int index) {
        return (Attribute) attributes.get(index);
    }

    /**
     * @return {namespace}localName of the element
     */
    public String toString() {
        return "{" + namespace + "}" + localName;
    }
}
