package org.ixretia.wasp.webservice;

import java.util.HashMap;
import java.util.Map;

/**
 * Data of the call that an endpoint is serving.
 */
public class ServiceEndpointContext {

    private Map contextData = new HashMap();

    /**
     * @return the data, by name
     */
    public Map getContextData() {
        return contextData;
    }
}
