package org.idoox.wasp.serialization;

/**
 * The deserializers that the host has for one class.
 */
public interface DeserializationChain {

    /**
     * Gets the next deserializer of a mechanism.
     *
     * @param mechanismType mechanism, such as "ixretia:xmlser/1.0"
     * @return deserializer
     */
    Object getNextDeserializerAs(String mechanismType);
}
