package org.idoox.wasp;

import java.util.HashMap;
import java.util.Map;

/**
 * The runtime's instances, one for each name.
 */
public final class Context {

    private static final Map instances = new HashMap();

    static {
        instances.put("org.idoox.wasp.ProtocolRepository", new ProtocolRepository());
    }

    private Context() {
    }

    /**
     * Gets the runtime's instance for a name.
     *
     * @param name name, such as "org.idoox.wasp.ProtocolRepository"
     * @return the instance, or null for an unknown name
     */
    public static Object getInstance(String name) {
        return instances.get(name);
    }
}
