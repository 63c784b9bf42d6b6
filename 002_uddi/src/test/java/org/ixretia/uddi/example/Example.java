package org.ixretia.uddi.example;

import java.lang.reflect.Proxy;

import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPFault;

import org.idoox.xml.Tokenizer;
import org.ixretia.uddi.client.UDDIClientProxy;
import org.ixretia.uddi.client.UDDIException;
import org.ixretia.uddi.client.struct.ErrorReport;
import org.ixretia.uddi.client.struct.ListDescription;

/**
 * The library in use: a structure to XML and back, and a proxy calling an
 * endpoint (by default the stand-in on 127.0.0.1:8765).
 */
public class Example {

    /** The calls that the endpoint serves. */
    public interface Registry {
        ListDescription describe(ListDescription list) throws UDDIException;
    }

    /** Turns an errorReport fault detail into a UDDIException. */
    static class RegistryProxy extends UDDIClientProxy {
        RegistryProxy(String endpoint) throws Exception {
            super(endpoint);
        }

        protected void parseFaultBody(Tokenizer tok, SOAPElement el, SOAPFault fault) throws Exception {
            throw new UDDIException(ErrorReport.fromXML(tok), "Client", fault.getFaultString());
        }
    }

    public static void main(String[] args) throws Exception {
        ListDescription list = new ListDescription(10, 42, 1);
        String xml = list.toXML();
        System.out.println(xml);
        System.out.println("read back equal: " + ListDescription.fromXML(xml).equals(list));

        Registry registry = (Registry) Proxy.newProxyInstance(Registry.class.getClassLoader(),
            new Class[] {Registry.class}, new RegistryProxy(args.length > 0 ? args[0] : "http://127.0.0.1:8765/"));
        System.out.println("endpoint answered: " + registry.describe(list).equals(list));
    }
}
