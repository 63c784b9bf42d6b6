/*
 * Dynamic-proxy handler for UDDI calls: each invocation turns its first argument, a UDDIObject,
 * into a SOAP 1.1 request, sends it through a provider connection to the configured ServiceClient,
 * and maps the response back to the proxied method's return type. The request body is written
 * lazily through a filler that calls toXML with serializationMapping, and a MIME attachment can be
 * added and referenced from the body by content id. A fault response is handed to parseFault,
 * which always ends in an exception, and subclasses decode fault details in parseFaultBody. Both
 * messages are released after each call, except a response whose attachment stream is still in
 * use; ClosingStream releases that one when the stream is closed.
 */
package org.ixretia.uddi.client;

import com.idoox.wasp.serialization.SerializationHelper;
import com.ixretia.jaxm.messaging.ProviderConnectionImpl;
import com.ixretia.wasp.soap.util.SAAJUtils;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Map;

import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Detail;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.idoox.wasp.types.MessageAttachment;
import org.idoox.wasp.types.RequestMessageAttachment;
import org.idoox.wasp.types.ResponseMessageAttachment;
import org.idoox.xml.ElementFinalizingTokenizerWrapper;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.ixretia.uddi.client.base.UDDIObject;
import org.ixretia.wasp.messaging.WaspProviderConnection;
import org.ixretia.wasp.soap.FirstElementSkippingTokenizer;
import org.ixretia.wasp.soap.SOAPElementContent;
import org.ixretia.wasp.soap.WaspInternalSOAPMessage;
import org.ixretia.wasp.soap.util.LazyFillingTokenizer;
import org.ixretia.wasp.webservice.ServiceClient;

/**
 * Subclasses must implement parseFaultBody, and the two protected maps are passed unchanged to the
 * toXML and fromXML methods of the UDDI objects.
 */
public abstract class UDDIClientProxy implements InvocationHandler {
    /***** BASIC ATTRIBUTES **********/

    /**
     * Object which containts Map map of XML representations 1 - 1 for Java
     * objects implementing UDDI objects and keys of these map are namespaces
     */
    protected Map deserializationMapping;

    /**
     * Object which containts Map map of Java representations 1 - 1 for XML
     * objects implementing UDDI objects and keys of these map are namespaces
     */
    protected Map serializationMapping;

    /**
     * Target of every call made in invoke.
     */
    private ServiceClient serviceClient;

    /**
     * Creates the request message for each invocation, as SOAP 1.1 because both constructors ask
     * the connection for "soap11".
     */
    private MessageFactory messageFactory;

    /**
     * Created per proxy instance; both constructors use it to build the message factory, and
     * invoke uses it to send each request.
     */
    private WaspProviderConnection providerConnection = new ProviderConnectionImpl();

    protected UDDIClientProxy(ServiceClient serviceClient) throws SOAPException {
        messageFactory = providerConnection.createMessageFactory("soap11");
        this.serviceClient = serviceClient;
    }

    /**
     * Builds its own ServiceClient and points it at the given endpoint URL.
     */
    protected UDDIClientProxy(String endpoint) throws SOAPException {
        messageFactory = providerConnection.createMessageFactory("soap11");
        serviceClient = ServiceClient.create();
        serviceClient.setServiceURL(endpoint);
    }

    /**
     * The null argument lists select a no-parameter method and invoke it with no target, so the
     * named method must be static; an exception thrown by that method itself arrives wrapped in
     * InvocationTargetException and also becomes E_FATAL_ERROR.
     */
    protected static Object getClassInstance(String className, String getInstanceMethodName) throws UDDIException {
        try {
            // Calls a static no-argument factory method by name; every reflective failure is
            // reported as UDDIException code E_FATAL_ERROR.
            return Class.forName(className).getMethod(getInstanceMethodName, null).invoke(null, null);
        } catch (ClassCastException e) {
            throw new UDDIException(UDDIErrorCodes.E_FATAL_ERROR, e);
        } catch (ClassNotFoundException e) {
            throw new UDDIException(UDDIErrorCodes.E_FATAL_ERROR, e);
        } catch (IllegalAccessException e) {
            throw new UDDIException(UDDIErrorCodes.E_FATAL_ERROR, e);
        } catch (NoSuchMethodException e) {
            throw new UDDIException(UDDIErrorCodes.E_FATAL_ERROR, e);
        } catch (InvocationTargetException e) {
            throw new UDDIException(UDDIErrorCodes.E_FATAL_ERROR, e);
        }
    }

    /**
     * Never returns normally: a null fault gives a RuntimeException, and otherwise either
     * parseFaultBody throws or a SOAPFaultException is built from the fault's code, string, actor
     * and detail.
     */
    protected void parseFault(SOAPFault fault) throws Exception {
        if (fault != null) {
            Detail detail = null;
            if ((detail = fault.getDetail()) != null) {
                // The detail is read as a token stream, advanced to its first non-whitespace token
                // so parseFaultBody starts at real content.
                SOAPElementContent content = (SOAPElementContent) detail;
                Tokenizer tok = content.getContent();
                SerializationHelper.nextNonWhitespace(tok);
                Iterator it = detail.getChildElements();
                SOAPElement el = null;
                // Non-element children such as text are skipped; with several element children, el
                // ends up as the last one.
                while (it.hasNext()) {
                    Object n = it.next();
                    if (n instanceof SOAPElement) {
                        el = (SOAPElement) n;
                    }
                }
                // With a detail but no element child the SOAPFaultException below is thrown.
                if (el != null) {
                    parseFaultBody(tok, el, fault);
                }
            }

            // Reached when there is no detail, when the detail holds no element, or when
            // parseFaultBody returned without throwing itself.
            SOAPElement faultCodeElement = SAAJUtils.getFaultCodeElement(fault);
            // The fault code string is turned into a QName with the help of the fault code
            // element, so the exception carries a qualified code.
            throw new SOAPFaultException(SAAJUtils.stringToQName(faultCodeElement, fault.getFaultCode()), fault
                .getFaultString(), fault.getFaultActor(), fault.getDetail());
        } else {
            throw new RuntimeException("Unable to deserialize fault - NO FAULT");
        }
    }

    /**
     * Receives the detail tokenizer positioned at its first non-whitespace token and the last
     * element child; it may throw a specific exception, and if it returns, parseFault throws a
     * generic SOAPFaultException.
     */
    protected abstract void parseFaultBody(Tokenizer tok, SOAPElement el, SOAPFault fault) throws Exception;

    /**
     * args[0] must be a UDDIObject, as it is cast for serialization; at most one further argument
     * is allowed, and only when an attachment is found.
     */
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        /* object for retrieving data from a Message */
        SOAPMessage requestMessage = null;
        SOAPMessage responseMessage = null;
        boolean responseAttachment = false;

        // Holds the index of the last argument whose class is a MessageAttachment or
        // RequestMessageAttachment, or -1 if none.
        int attachmentIndex = -1;

        /* test parameters */
        for (int i = 0; i < args.length; i++) {
            if (MessageAttachment.class.isAssignableFrom(args[i].getClass())) {
                attachmentIndex = i;
            } else {
                if (RequestMessageAttachment.class.isAssignableFrom(args[i].getClass())) {
                    attachmentIndex = i;
                }
            }
        }
        // Example: (query) passes; (query, attachment) passes with attachmentIndex 1; (query,
        // other) fails because no attachment was found; any three arguments fail.
        if ((args.length > 2) || ((attachmentIndex == -1) && (args.length > 1))) {
            throw new UDDIException("Invalid parameters !!!");
        }

        try {
            /* preparation getMessage */
            requestMessage = messageFactory.createMessage();

            /* the envelope prefix is set explicitly so that it is never null */
            ((WaspInternalSOAPMessage) requestMessage).setEnvelopePrefix("");

            SOAPPart soapPart = requestMessage.getSOAPPart();
            SOAPEnvelope envelope = soapPart.getEnvelope();
            SOAPBody body = envelope.getBody();
            String contentId = null;
            // The attachment is added before the filler is built so that its content id can be
            // written into the body as a reference.
            if (attachmentIndex != -1) {
                AttachmentPart attachmentPart = createAttachmentPart((MessageAttachment) args[attachmentIndex],
                    requestMessage);
                requestMessage.addAttachmentPart(attachmentPart);
                contentId = attachmentPart.getContentId();
            }

            // No XML is produced here; MyFiller runs toXML only when the tokenizer is read during
            // processing.
            LazyFillingTokenizer writerReader = new LazyFillingTokenizer(new MyFiller((UDDIObject) args[0], contentId));
            ((WaspInternalSOAPMessage) requestMessage).setLazyFillingTokenizer(writerReader);

            Tokenizer tokenizer = new FirstElementSkippingTokenizer(writerReader);

            // The tokenizer chain is wrapped once for the body and once for the envelope, and the
            // resulting stream becomes the body's content.
            ElementFinalizingTokenizerWrapper wrapper = new ElementFinalizingTokenizerWrapper(tokenizer, body);
            ElementFinalizingTokenizerWrapper wrapper2 = new ElementFinalizingTokenizerWrapper(wrapper, envelope);

            ((SOAPElementContent) body).setContent(wrapper2);

            ((WaspInternalSOAPMessage) requestMessage).startProcessing();

            // Sending happens only after startProcessing has attached the lazy content to the
            // request.
            responseMessage = providerConnection.call(requestMessage, serviceClient);

            // detemine whether response message is fault
            body = responseMessage.getSOAPPart().getEnvelope().getBody();
            Tokenizer tok = null;
            SOAPElementContent content = null;
            // parseFault always throws.
            if (body.hasFault()) {
                // Because parseFault always throws, only the else branch can produce a result.
                parseFault(body.getFault());
            } else {
                content = (SOAPElementContent) body;
                // next() moves the tokenizer onto the result element before fromXML or the
                // return-type checks read it.
                tok = content.getContent();
                // get back first element
                tok.next();
                // test for attachments

                if (attachmentIndex != -1) {
                    // Only a ResponseMessageAttachment argument receives response data; setting
                    // the flag stops the finally block from releasing the response, since the
                    // attachment stream now owns it.
                    if (ResponseMessageAttachment.class.isAssignableFrom(args[attachmentIndex].getClass())) {
                        readAttachments((MessageAttachment) args[attachmentIndex], responseMessage);
                        responseAttachment = true;
                    }
                }

                // test for return type
                if (method.getReturnType().equals(void.class)) {
                    // A void method returns null after any response attachment has been read.
                    return null;
                }
                // The return type is instantiated through its public no-argument constructor and
                // filled from the first response attachment.
                if (ResponseMessageAttachment.class.isAssignableFrom(method.getReturnType())) {
                    Class returnMessageAttachment = method.getReturnType();
                    ResponseMessageAttachment messageAttachement = (ResponseMessageAttachment) returnMessageAttachment
                        .newInstance();
                    readAttachments(messageAttachement, responseMessage);
                    responseAttachment = true;
                    return messageAttachement;
                } else {
                    // Any other return type must declare a static fromXML(Tokenizer, Map); without
                    // one, getMethod throws NoSuchMethodException to the caller.
                    Class returnClass = method.getReturnType();
                    Method fromXMLMethod = returnClass.getMethod("fromXML", new Class[] { Tokenizer.class, Map.class });

                    Object[] array = { tok, deserializationMapping };
                    return fromXMLMethod.invoke(null, array);
                }

            }

        } finally {
            // The request is always released, the response only when no attachment stream still
            // depends on it.
            if (requestMessage != null) {
                ((WaspInternalSOAPMessage) requestMessage).release();
            }
            if ((responseMessage != null) && (!responseAttachment)) {
                ((WaspInternalSOAPMessage) responseMessage).release();
            }
        }
        return null;
    }

    /**
     * Method created AttachmentPart from MessageAttachment
     */
    protected AttachmentPart createAttachmentPart(MessageAttachment att, SOAPMessage soapMessage) throws IOException {
        // A missing content type defaults to application/binary.
        String contentType = att.getContentType();
        if (contentType == null) {
            contentType = "application/binary";
        }
        InputStream is = att.getData();
        // Null data is an error for request attachments, checked against both
        // RequestMessageAttachment classes, and becomes an empty stream for any other attachment.
        if (is == null) {
            boolean isRequestAttachment = org.idoox.wasp.RequestMessageAttachment.class.isAssignableFrom(att.getClass());
            if (!isRequestAttachment) {
                isRequestAttachment = RequestMessageAttachment.class.isAssignableFrom(att.getClass());
            }
            if (isRequestAttachment) {
                throw new IOException("RequestMessageAttachment must have seted data.");
            } else {
                is = new ByteArrayInputStream(new byte[0]);
            }
        }
        AttachmentPart ap = soapMessage.createAttachmentPart(is, contentType);

        // Content id and location are copied only when set, so a null id leaves the part's own
        // content id, which invoke then references.
        String header = att.getContentId();
        if (header != null) {
            ap.setContentId(header);
        }
        header = att.getContentLocation();
        if (header != null) {
            ap.setContentLocation(header);
        }
        return ap;
    }

    /**
     * Method read Attachments from AttachmentPartIterator
     */
    protected MessageAttachment readAttachments(MessageAttachment mess, SOAPMessage msg) throws SOAPException,
        IOException {
        InputStream is = null;
        // Only the first attachment is read; calling next() on an empty iterator throws
        // NoSuchElementException.
        AttachmentPart ap = (AttachmentPart) msg.getAttachments().next();
        Object obj = ap.getContent();
        // The content is used directly when it is already a stream, otherwise it is read through
        // the part's data handler.
        if (obj instanceof InputStream) {
            is = (InputStream) obj;
        } else {
            is = ap.getDataHandler().getInputStream();
        }

        is = new ClosingStream(is, msg);
        mess.setData(is);

        return mess;
    }

    /**
     * Writes the request body on demand for the lazy tokenizer, using the proxy's
     * serializationMapping.
     */
    class MyFiller implements LazyFillingTokenizer.Filler {
        UDDIObject uddiObject;

        String attachmentId;

        public MyFiller(UDDIObject uddiObject, String attachmentId) {
            this.uddiObject = uddiObject;
            this.attachmentId = attachmentId;
        }

        public void fillTokenWriter(TokenWriter writer) throws IOException, TokenizerException {
            uddiObject.toXML(writer, serializationMapping);
            // With an attachment, an extra attachment element follows the UDDI object; for
            // example, id "a1" produces href="cid:a1".
            if (attachmentId != null) {
                writer.enter("http://ixretia.com/uddi/attachment/5.0", "attachment");
                writer.writeAttribute("", "href", "cid:" + attachmentId);
                writer.leave();
            }
        }
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }

    /**
     * Ties a message's lifetime to a stream read from one of its attachments.
     */
    public static class ClosingStream extends FilterInputStream {
        SOAPMessage soapMessage;

        public ClosingStream(InputStream is, SOAPMessage soapMessage) {
            super(is);
            this.soapMessage = soapMessage;
        }

        /**
         * Closing releases the owning SOAP message; with a null message, close has no effect.
         */
        public void close() throws IOException {
            if (soapMessage != null) {
                ((WaspInternalSOAPMessage) soapMessage).release();
            }
        }
    }

}
