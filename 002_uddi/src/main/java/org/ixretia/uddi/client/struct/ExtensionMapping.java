/*
 * Holds two shared static maps, both starting empty: one for serialization, one for
 * deserialization.
 */
package org.ixretia.uddi.client.struct;

import java.util.HashMap;
import java.util.Map;

public class ExtensionMapping {
    public static final Map serializationMapping    = new HashMap();
    public static final Map deserializationMapping  = new HashMap();
}
