package org.ixretia.wasp.webservice;

/**
 * A client of one web service: where its requests go.
 */
public class ServiceClient {

    private String serviceURL;

    private ServiceClient() {
    }

    /**
     * Creates a client with no service URL.
     *
     * @return client
     */
    public static ServiceClient create() {
        return new ServiceClient();
    }

    /**
     * @param serviceURL URL that requests are posted to
     */
    public void setServiceURL(String serviceURL) {
        this.serviceURL = serviceURL;
    }

    /**
     * @return URL that requests are posted to
     */
    public String getServiceURL() {
        return serviceURL;
    }
}
