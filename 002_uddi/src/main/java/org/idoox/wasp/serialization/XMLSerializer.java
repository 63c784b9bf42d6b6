package org.idoox.wasp.serialization;

import org.idoox.config.Configurable;
import org.idoox.xml.TokenWriter;
import org.idoox.xmlrpc.MessageCreatingException;

/**
 * A serializer that the host calls to write an object as XML.
 */
public interface XMLSerializer {

    /**
     * Writes the object.
     */
    void serialize(TokenWriter dataWriter, Object data, SerializationContext context, SerializationChain next)
        throws MessageCreatingException;

    /**
     * Collects the objects that the object refers to.
     */
    void grabReferences(Object data, SerializationContext context, SerializationChain next)
        throws MessageCreatingException;

    /**
     * Configures the serializer.
     */
    void init(Configurable configurable);

    /**
     * @return the mechanism served
     */
    String getMechanismType();
}
