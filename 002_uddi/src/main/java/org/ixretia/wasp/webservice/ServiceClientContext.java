package org.ixretia.wasp.webservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Data of the calls that a client makes.
 */
public class ServiceClientContext {

    private Map contextData = new HashMap();

    /**
     * @return the data, by name
     */
    public Map getContextData() {
        return contextData;
    }
}
