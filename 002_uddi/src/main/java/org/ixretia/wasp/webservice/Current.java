package org.ixretia.wasp.webservice;

/**
 * The contexts of the call running on the current thread, set by whoever runs it.
 */
public final class Current {

    private static final ThreadLocal endpointContext = new ThreadLocal();

    private static final ThreadLocal clientContext = new ThreadLocal();

    private Current() {
    }

    /**
     * @return the endpoint context of the current thread, or null
     */
    public static ServiceEndpointContext getServiceEndpointContext() {
        return (ServiceEndpointContext) endpointContext.get();
    }

    /**
     * @param context the endpoint context of the current thread, or null to clear it
     */
    public static void setServiceEndpointContext(ServiceEndpointContext context) {
        endpointContext.set(context);
    }

    /**
     * @return the client context of the current thread, or null
     */
    public static ServiceClientContext getServiceClientContext() {
        return (ServiceClientContext) clientContext.get();
    }

    /**
     * @param context the client context of the current thread, or null to clear it
     */
    public static void setServiceClientContext(ServiceClientContext context) {
        clientContext.set(context);
    }
}
