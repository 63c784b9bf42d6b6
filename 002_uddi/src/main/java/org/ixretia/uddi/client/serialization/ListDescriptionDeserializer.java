/*
 * Reads a listDescription XML element into a ListDescription, taking its optional includeCount,
 * actualCount and listHead integer children in that order. The framework entry point picks a
 * deserialization mapping from the current endpoint or client context, or falls back to
 * ExtensionMapping. It then either passes the whole element to a Deserializer registered in that
 * mapping or parses it here. Parsing here rejects attributes outside the XML Schema instance
 * namespace on the top element, lets the mapping accept other element names in place of each
 * child, and requires the end tag after the last recognized child.
 */
package org.ixretia.uddi.client.serialization;

import com.idoox.wasp.serialization.SerializationHelper;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.idoox.config.Configurable;
import org.idoox.wasp.serialization.DeserializationChain;
import org.idoox.wasp.serialization.DeserializationContext;
import org.idoox.wasp.serialization.XMLDeserializer;
import org.idoox.xml.Attribute;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.client.struct.ExtensionMapping;
import org.ixretia.uddi.client.struct.ListDescription;
import org.ixretia.wasp.webservice.Current;
import org.ixretia.wasp.webservice.ServiceClientContext;
import org.ixretia.wasp.webservice.ServiceEndpointContext;

public class ListDescriptionDeserializer implements XMLDeserializer, Deserializer {

    /**
     * The class has no fields, so this one shared object can serve every call.
     */
    public static final ListDescriptionDeserializer deserializer = new ListDescriptionDeserializer();

    public static ListDescriptionDeserializer getInstance() {
        return deserializer;
    }

    /**
     * Expects the tokenizer on the start element that token describes; the first nextNonWhitespace
     * call moves to the first child or to the end tag.
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        ListDescription listDescription = new ListDescription();

        Vector usedAttribute = new Vector();
        // Collect the attributes outside the XML Schema instance namespace
        for (int i = 0; i < token.getAttributeCount(); i++) {
            Attribute attribute = token.getAttribute(i);
            // Only xsi attributes such as xsi:type are skipped; any other attribute goes into
            // usedAttribute and later makes the parse fail.
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                // Each kept attribute is written into a fresh Attribute, so the list does not
                // depend on token, which readToken refills during parsing.
                Attribute a = new Attribute();
                attribute.writeTo(a);
                usedAttribute.add(a);
            }
        }

        try {
            int tok = SerializationHelper.nextNonWhitespace(dataTokenizer);

            // checkAttribute is true here, so any collected attribute is reported as an error
            // before a child is read.
            tok = deserialize(dataTokenizer, token, mapping, listDescription, usedAttribute, true, tok);

            // tok is the token after the last recognized child, so an unknown or out-of-order
            // child ends up here. For example, with listHead before includeCount, listHead is read
            // and the following includeCount is rejected.
            if (tok != Tokenizer.ELEMENT_END)
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            // Every failure, including the errors thrown inside the try above, leaves as a new
            // MessageProcessingException wrapping the cause.
            throw new MessageProcessingException(e);
        }
        return listDescription;
    }

    /**
     * Returns the token that follows the last consumed child and leaves the end-tag check to the
     * caller; tok must be the current token type.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, ListDescription listDescription, Vector usedAttribute, boolean checkAttribute, int tok) throws MessageProcessingException {
        try {

            int includeCount = 0;
            int actualCount = 0;
            int listHead = 0;
        // Check attributes
        if (checkAttribute && !(usedAttribute.size() == 0)) {
            // Joins the toString forms of the attributes with commas for the message.
            String attributes = "";
            for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
                Attribute attribute = (Attribute) iterator.next();
                if (attributes.length() != 0)
                    attributes = attributes + ", " + attribute.toString();
                else
                    attributes = attributes + attribute.toString();
            }
            // Thrown inside the try, so the catch at the end of this method wraps it in a further
            // MessageProcessingException.
            throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
        }
            // Set by the name test in each condition below: true only when the current element is
            // the core-namespace name itself, false when it matched through a mapping entry.
            boolean isNotExtension = false;

            // Loads the current element into token for the reads below; this is repeated after
            // each advance.
            dataTokenizer.readToken(token);
            // XPath /includeCount. Optional
            if (tok != Tokenizer.ELEMENT_END && ((isNotExtension = "includeCount".equals(dataTokenizer.getLocalName()) && "http://ixretia.com/uddi/uddiclient-core/5.0".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "includeCount"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                // A child is taken when it is the core-namespace name or when mapping has a key
                // pairing that name with the element's actual name; both branches read it the same
                // way.
                if (isNotExtension) {
                    // IntegerDeserializer consumes the child; nextNonWhitespace then moves to the
                    // next sibling or the parent's end tag, and readToken loads it for the next
                    // test.
                    includeCount = IntegerDeserializer.deserialize(dataTokenizer, token);
                    listDescription.setIncludeCount(includeCount);
                    tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                else {
                    includeCount = IntegerDeserializer.deserialize(dataTokenizer, token);
                    listDescription.setIncludeCount(includeCount);
                    tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }
            // XPath /actualCount. Optional
            if (tok != Tokenizer.ELEMENT_END && ((isNotExtension = "actualCount".equals(dataTokenizer.getLocalName()) && "http://ixretia.com/uddi/uddiclient-core/5.0".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "actualCount"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                // Tested even when includeCount was absent, since each child is optional.
                if (isNotExtension) {
                    actualCount = IntegerDeserializer.deserialize(dataTokenizer, token);
                    listDescription.setActualCount(actualCount);
                    tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                else {
                    actualCount = IntegerDeserializer.deserialize(dataTokenizer, token);
                    listDescription.setActualCount(actualCount);
                    tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }
            // XPath /listHead. Optional
            if (tok != Tokenizer.ELEMENT_END && ((isNotExtension = "listHead".equals(dataTokenizer.getLocalName()) && "http://ixretia.com/uddi/uddiclient-core/5.0".equals(dataTokenizer.getNamespace())) || mapping.containsKey(new DeserializationMappingKey(new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "listHead"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName()))))) {
                if (isNotExtension) {
                    listHead = IntegerDeserializer.deserialize(dataTokenizer, token);
                    listDescription.setListHead(listHead);
                    tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
                else {
                    listHead = IntegerDeserializer.deserialize(dataTokenizer, token);
                    listDescription.setListHead(listHead);
                    tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
                    dataTokenizer.readToken(token);
                }
            }
            // For example, with children includeCount and listHead only, actualCount is skipped
            // and tok here is the end tag of listDescription.
            return tok;
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * No attribute check here, and tok is the token the caller has already advanced to; the caller
     * must check the returned token itself.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, ListDescription listDescription, Vector usedAttribute, int tok) throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, listDescription, usedAttribute, false, tok);
    }

    /** Deserializes ListDescription.
     * @param dataTokenizer the ListDescription is deserialized from
     * @param token an initialized token
     * @param targetClass the target class, is ignored
     * @param context not used
     * @param chain not used
     * @return new ListDescription constructed from data
     * @throws MessageProcessingException
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Class targetClass, DeserializationContext context, DeserializationChain chain) throws MessageProcessingException {
        // The client context's deserializationMapping replaces the endpoint's when it is non-null;
        // with neither, ExtensionMapping.deserializationMapping is used.
        Map mapping = null;
        ServiceEndpointContext serviceEndpointContext = Current.getServiceEndpointContext();
        if (serviceEndpointContext != null) {
            mapping = (Map) serviceEndpointContext.getContextData().get("deserializationMapping");
        }

        ServiceClientContext serviceClientContext = Current.getServiceClientContext();
        if (serviceClientContext != null && serviceClientContext.getContextData().get("deserializationMapping") != null) {
            mapping = (Map) serviceClientContext.getContextData().get("deserializationMapping");
        }
        if (mapping == null) {
            mapping = ExtensionMapping.deserializationMapping;
        }
        try {
            // The key pairs the core listDescription name with the element actually present; a
            // registered Deserializer then parses the whole element with the same mapping.
            if (mapping.containsKey(new DeserializationMappingKey(new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                return ((Deserializer)mapping.get(new DeserializationMappingKey(new QName("http://ixretia.com/uddi/uddiclient-core/5.0", "listDescription"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
            }
            return deserialize(dataTokenizer, token, mapping);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        }
    }

    /** Returns serialization mechanism type.
     * @return type of mechanism which is used by this deserializer
     */
    public String getMechanismType() {
        return "ixretia:xmlser/1.0";
    }

    /** Does nothing; this deserializer needs no configuration.
     * @param conf SOAP configuration object
     * @see org.idoox.config.Configurable
     */
    public void init(Configurable conf) {}

}
