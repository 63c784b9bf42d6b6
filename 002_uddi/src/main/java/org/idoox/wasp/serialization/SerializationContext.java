package org.idoox.wasp.serialization;

/**
 * The host's state of one serialization, handed to the serializers.
 */
public interface SerializationContext {
}
