package org.idoox.wasp.serialization;

import org.idoox.xmlrpc.Fault;

/**
 * Reads an exception from a fault.
 */
public interface FaultDeserializer {

    /**
     * @param fault fault
     * @return exception
     */
    Exception deserializeFault(Fault fault);
}
