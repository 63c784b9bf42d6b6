package org.idoox.wasp.serialization;

import org.idoox.xmlrpc.Fault;

/**
 * Writes an exception into a fault.
 */
public interface FaultSerializer {

    /**
     * @param fault fault to fill
     * @param throwable exception
     */
    void serializeFault(Fault fault, Throwable throwable);
}
