package org.idoox.config;

/**
 * Configuration that the host hands to the serializers it loads.
 */
public interface Configurable {
}
