package org.idoox.wasp.serialization;

/**
 * The serializers that the host would try after the current one.
 */
public interface SerializationChain {
}
