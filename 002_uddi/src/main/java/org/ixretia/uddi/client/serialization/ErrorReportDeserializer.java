/*
 * Turns an errorReport XML element read from the tokenizer into an ErrorReport object. The
 * framework entry point first looks in a mapping table keyed by the expected and actual element
 * names and may hand off to a replacement deserializer; otherwise it uses the built-in path. That
 * path copies the element's non-XSI attributes into a list, and the private worker takes id and
 * errorCode out of it. The worker then reads the text content as the report value, and the caller
 * requires the end of the element next. One shared instance is exposed, and no state is kept
 * between calls.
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
import org.ixretia.uddi.client.struct.ErrorReport;
import org.ixretia.uddi.client.struct.ExtensionMapping;
import org.ixretia.wasp.webservice.Current;
import org.ixretia.wasp.webservice.ServiceClientContext;
import org.ixretia.wasp.webservice.ServiceEndpointContext;

/**
 * ErrorReportDeserializer
 *
 */

public class ErrorReportDeserializer implements XMLDeserializer, Deserializer {

    /**
     * Shared instance; the class has no other fields, so one object serves every call.
     */
    public static final ErrorReportDeserializer deserializer = new ErrorReportDeserializer();

    public static ErrorReportDeserializer getInstance() {
        return deserializer;
    }

    /**
     * Expects the tokenizer to be on the start of the element that token describes. For example,
     * an element with id="a", errorCode="7", an xsi:type attribute and the text "oops" yields id
     * "a", error code 7 and value "oops". Any other attribute makes the call fail.
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Map mapping) throws MessageProcessingException {
        ErrorReport errorReport = new ErrorReport();
        // Holds copies of the attributes still waiting to be consumed; the worker removes each one
        // it recognises.
        Vector usedAttribute = new Vector();
        // grab attributes
        for (int i = 0; i < token.getAttributeCount(); i++) {
            Attribute attribute = token.getAttribute(i);
            // is this attribute not belonging to xmlns:xsi ?
            if (!"http://www.w3.org/2001/XMLSchema-instance".equals(attribute.uri)) {
                Attribute copy = new Attribute();
                attribute.writeTo(copy);
                usedAttribute.add(copy);
            }
        }
        try {
            // Moves past the start tag so the worker sees the first token inside the element.
            int tok = dataTokenizer.next();
            // deserialize message body
            tok = deserialize(dataTokenizer,
                token,
                mapping,
                errorReport,
                usedAttribute,
                true,
                tok);
            if (tok != Tokenizer.ELEMENT_END) {
                // Reached when a child element or anything else follows the text, since only text
                // and then the end tag are accepted.
                throw new MessageProcessingException("Unexpected input element {" + dataTokenizer.getNamespace() + "}" + dataTokenizer.getLocalName());
            }
            return errorReport;
        } catch (IOException e) {
            throw new MessageProcessingException(e);
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            // Any other failure, including a malformed errorCode number, is reported as a
            // MessageProcessingException.
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Worker shared by both entry points: it takes the id and errorCode attributes out of
     * usedAttribute, then reads optional text and returns the token after it. With checkAttribute
     * true, any attribute still left is an error; with false, leftovers stay in usedAttribute for
     * the caller.
     */
    private int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, ErrorReport errorReport, Vector usedAttribute, boolean checkAttribute, int tok)
            throws MessageProcessingException {
        try {
            String id = null;
            int errorCode = 0;
            String value = null;

            // read attribute id

            for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
                Attribute attribute = (Attribute) iterator.next();
                // Matches an attribute named id with no namespace. Only the first match is taken,
                // so a second id stays in the list and is rejected in strict mode.
                if (attribute.value != null
                        && "id".equals(attribute.localName)
                        && ((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || (attribute.uri != null && attribute.uri.equals("")))) {
                    id = new String(StringDeserializer.deserialize(attribute.value));
                    errorReport.setId(id);
                    // Removing it marks it as handled, so it is not reported as unexpected below.
                    iterator.remove();
                    break;
                }
            }

            // read attribute errorCode
            for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
                Attribute attribute = (Attribute) iterator.next();
                if (attribute.value != null
                        && "errorCode".equals(attribute.localName)
                        && ((attribute.uri == null || attribute.uri.length() == 0) && "".length() == 0 || (attribute.uri != null && attribute.uri.equals("")))) {
                    // Parsed with Integer.valueOf, so text such as "x7" or a value beyond the int
                    // range throws, and the exception is wrapped below. When the attribute is
                    // absent, setErrorCode is never called.
                    errorCode = IntegerDeserializer.deserialize(attribute.value);
                    errorReport.setErrorCode(errorCode);
                    iterator.remove();
                    break;
                }
            }

            // is there some attribute (except xsi:type) unknown?
            if (checkAttribute && usedAttribute.size() != 0) {
                String attributes = "";
                for (Iterator iterator = usedAttribute.iterator(); iterator.hasNext();) {
                    Attribute attribute = (Attribute) iterator.next();
                    if (attributes.length() != 0) {
                        attributes = attributes + ", " + attribute.toString();
                    } else {
                        attributes += attribute.toString();
                    }
                }
                throw new MessageProcessingException("Unexpected input attribute(s) " + attributes + " in " + token.toString());
            }

            // deserialize value object   : character data
            if (tok == Tokenizer.CONTENT) {
                value = dataTokenizer.readContent();
                errorReport.setValue(value);
                tok = SerializationHelper.nextNonWhitespace(dataTokenizer);
            } else {
                // An element with no text still gets a value, the empty string, rather than being
                // left unset.
                value = "";
                errorReport.setValue(value);
            }

            if (value == null) {
                throw new MessageProcessingException("Missing required input attribute (value).");
            }

            return tok;
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        } catch (Exception e) {
            throw new MessageProcessingException(e);
        }
    }

    /**
     * Same as the worker but does not reject leftover attributes. The caller gets usedAttribute
     * back without id and errorCode and must check the returned token itself.
     */
    public int deserialize(Tokenizer dataTokenizer, Token token, Map mapping, ErrorReport errorReport, Vector usedAttribute, int tok)
            throws MessageProcessingException {
        return deserialize(dataTokenizer, token, mapping, errorReport, usedAttribute, false, tok);
    }

    /**
     * <summary>
     * Describtion: This method is called from another deserializer who has no idea about the
     * existing mapping types. So we have to look for the namespace and check
     * if some types are mapped.
     * </summary>
     */
    public Object deserialize(Tokenizer dataTokenizer, Token token, Class targetClass, DeserializationContext context, DeserializationChain chain) throws MessageProcessingException {
        // Picks the mapping table. The endpoint context is read first and the client context last,
        // so when both hold one the client's entry wins. The static ExtensionMapping table is used
        // only if the result is null.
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
            // The key pairs the expected errorReport name with the element actually under the
            // tokenizer, so another element name can be routed to its own registered deserializer.
            if (mapping.containsKey(new DeserializationMappingKey(new QName("http://ixretia.com/uddi/uddiclient-core/5.0",
                    "errorReport"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))) {
                return ((Deserializer) mapping.get(new DeserializationMappingKey(new QName("http://ixretia.com/uddi/uddiclient-core/5.0",
                        "errorReport"), new QName(dataTokenizer.getNamespace(), dataTokenizer.getLocalName())))).deserialize(dataTokenizer, token, mapping);
            } else {
                // With no mapping entry, the element is handled as a plain errorReport with strict
                // attribute checking.
                return deserialize(dataTokenizer, token, mapping);
            }
        } catch (TokenizerException e) {
            throw new MessageProcessingException(e);
        }
    }

    public void init(Configurable conf) {
        // no op 
    }

    /**
     * Names the serialization mechanism; the matching serializer returns the same string.
     */
    public String getMechanismType() {
        return ("ixretia:xmlser/1.0");
    }

}
