package org.idoox.wasp.serialization;

/**
 * The host's state of one deserialization.
 */
public interface DeserializationContext {

    /**
     * Gets the deserializers of a class.
     *
     * @param deserializationClass class
     * @return chain, to be released after use
     */
    DeserializationChain getDeserializationChain(Class deserializationClass);

    /**
     * Hands a chain back.
     *
     * @param chain chain
     */
    void releaseDeserializationChain(DeserializationChain chain);
}
