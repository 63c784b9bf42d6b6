package org.idoox.wasp.serialization;

import org.idoox.config.Configurable;
import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.MessageProcessingException;

/**
 * A deserializer that the host calls to read an object from XML.
 */
public interface XMLDeserializer {

    /**
     * Reads the object of the current element.
     */
    Object deserialize(Tokenizer dataTokenizer, Token token, Class targetClass, DeserializationContext context,
        DeserializationChain chain) throws MessageProcessingException;

    /**
     * Configures the deserializer.
     */
    void init(Configurable configurable);

    /**
     * @return the mechanism served
     */
    String getMechanismType();
}
