package org.ixretia.wasp.soap;

import com.idoox.util.ElementHelper;
import com.idoox.xml.Element2Tokenizer;
import com.sun.xml.messaging.saaj.SOAPExceptionImpl;
import com.sun.xml.messaging.saaj.soap.Envelope;
import com.sun.xml.messaging.saaj.soap.MessageImpl;
import com.sun.xml.messaging.saaj.soap.ver1_1.Message1_1Impl;
import com.sun.xml.messaging.saaj.soap.ver1_1.SOAPMessageFactory1_1Impl;
import com.sun.xml.messaging.saaj.soap.ver1_1.SOAPPart1_1Impl;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.xml.soap.AttachmentPart;
import javax.xml.soap.Detail;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.idoox.xml.Tokenizer;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;
import org.idoox.xml.TokenizerException;
import org.ixretia.wasp.soap.util.LazyFillingTokenizer;

/**
 * SOAP 1.1 message of the runtime. Its envelope, as the message's users see it,
 * gives a body and fault details that are also {@link SOAPElementContent}.
 */
public class WaspInternalSOAPMessage extends Message1_1Impl {

    private String envelopePrefix;

    private LazyFillingTokenizer lazyFillingTokenizer;

    private SOAPElement contentElement;

    private Tokenizer content;

    /**
     * Creates an empty message.
     */
    public WaspInternalSOAPMessage() {
        super();
    }

    /**
     * Parses a message.
     *
     * @param headers MIME headers
     * @param in message data
     */
    public WaspInternalSOAPMessage(MimeHeaders headers, InputStream in) throws IOException, SOAPExceptionImpl {
        super(headers, in);
    }

    public SOAPPart getSOAPPart() {
        if (soapPartImpl == null) {
            soapPartImpl = new Part(this);
        }
        return soapPartImpl;
    }

    /**
     * Sets the prefix of the envelope, header and body elements; "" makes the
     * SOAP namespace the default namespace. It applies to an envelope not yet
     * created.
     *
     * @param prefix prefix
     */
    public void setEnvelopePrefix(String prefix) {
        envelopePrefix = prefix;
    }

    /**
     * Sets the tokenizer that fills the request lazily; the message holds it
     * until {@link #release()}.
     *
     * @param tokenizer tokenizer
     */
    public void setLazyFillingTokenizer(LazyFillingTokenizer tokenizer) {
        lazyFillingTokenizer = tokenizer;
    }

    /**
     * Reads the content set on an element through
     * {@link SOAPElementContent#setContent(Tokenizer)} into that element's
     * children.
     *
     * @exception SOAPException the content can't be read
     */
    public void startProcessing() throws SOAPException {
        try {
            int state = content.next();
            while (state != Tokenizer.ELEMENT_END) {
                if (state == Tokenizer.ELEMENT_START) {
                    contentElement.appendChild(content.getDOMRepresentation(getSOAPPart()));
                } else if (state == Tokenizer.CONTENT) {
                    contentElement.addTextNode(content.readContent());
                } else {
                    throw new SOAPException("Content ended before the end of its element");
                }
                state = content.next();
            }
        } catch (IOException exception) {
            throw new SOAPException(exception);
        } catch (TokenizerException exception) {
            throw new SOAPException(exception);
        }
        content = null;
    }

    /**
     * Takes attachment data given as a stream as it is, whatever its content type.
     */
    public AttachmentPart createAttachmentPart(Object content, String contentType) {
        if (!(content instanceof InputStream)) {
            return super.createAttachmentPart(content, contentType);
        }
        AttachmentPart part = createAttachmentPart();
        try {
            part.setRawContent((InputStream) content, contentType);
        } catch (SOAPException exception) {
            throw new IllegalArgumentException(exception.getMessage());
        }
        return part;
    }

    /**
     * Frees what the message holds: its attachments and token streams.
     */
    public void release() {
        removeAllAttachments();
        lazyFillingTokenizer = null;
        content = null;
        contentElement = null;
    }

    /**
     * The SOAP part: the runtime's own classes get the envelope itself, every
     * other caller the envelope seen through {@link ContentHandler}.
     */
    static class Part extends SOAPPart1_1Impl {

        Part(MessageImpl message) {
            super(message);
        }

        public SOAPEnvelope getEnvelope() throws SOAPException {
            SOAPEnvelope envelope = super.getEnvelope();
            Class caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
            if (caller.getName().startsWith("com.sun.xml.messaging.saaj.")) {
                return envelope;
            }
            return (SOAPEnvelope) ContentHandler.wrap(envelope, new Class[] {SOAPEnvelope.class},
                (WaspInternalSOAPMessage) message);
        }

        protected Envelope createEmptyEnvelope(String prefix) throws SOAPException {
            String ownPrefix = ((WaspInternalSOAPMessage) message).envelopePrefix;
            Envelope envelope = super.createEmptyEnvelope(ownPrefix != null ? ownPrefix : prefix);
            if ("".equals(ownPrefix)) {
                // saaj turns an empty prefix into its own, so the namespace is made default here
                envelope.removeNamespaceDeclaration(envelope.getPrefix());
                envelope.addNamespaceDeclaration("", envelope.getNamespaceURI());
                for (Node child = envelope.getFirstChild(); child != null; child = child.getNextSibling()) {
                    child.setPrefix(null);
                }
                envelope.setPrefix(null);
            }
            return envelope;
        }
    }

    /**
     * Passes calls on to a SOAP element; the body and fault details it gives
     * are wrapped again, and {@link SOAPElementContent} is served here.
     */
    static class ContentHandler implements InvocationHandler {

        private SOAPElement element;

        private WaspInternalSOAPMessage message;

        ContentHandler(SOAPElement element, WaspInternalSOAPMessage message) {
            this.element = element;
            this.message = message;
        }

        static Object wrap(SOAPElement element, Class[] types, WaspInternalSOAPMessage message) {
            if (element == null) {
                return null;
            }
            return Proxy.newProxyInstance(WaspInternalSOAPMessage.class.getClassLoader(), types,
                new ContentHandler(element, message));
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == SOAPElementContent.class) {
                if (args == null) {
                    // saaj replaces child nodes as they are looked at (a detail's entries, say), so
                    // the tokens come from a copy of the children
                    Document copy = ElementHelper.createEmptyDocument();
                    DocumentFragment children = copy.createDocumentFragment();
                    for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
                        children.appendChild(copy.importNode(child, true));
                    }
                    return new Element2Tokenizer(children, false);
                }
                message.contentElement = element;
                message.content = (Tokenizer) args[0];
                return null;
            }
            Object result;
            try {
                result = method.invoke(element, args);
            } catch (InvocationTargetException exception) {
                throw exception.getTargetException();
            }
            if (result instanceof SOAPBody) {
                return wrap((SOAPElement) result, new Class[] {SOAPBody.class, SOAPElementContent.class}, message);
            }
            if (result instanceof SOAPFault) {
                return wrap((SOAPElement) result, new Class[] {SOAPFault.class}, message);
            }
            if (result instanceof Detail) {
                return wrap((SOAPElement) result, new Class[] {Detail.class, SOAPElementContent.class}, message);
            }
            return result;
        }
    }

    /**
     * Message factory of {@link WaspInternalSOAPMessage}.
     */
    public static class Factory extends SOAPMessageFactory1_1Impl {

        public SOAPMessage createMessage() {
            return new WaspInternalSOAPMessage();
        }

        public SOAPMessage createMessage(MimeHeaders headers, InputStream in) throws IOException, SOAPExceptionImpl {
            return new WaspInternalSOAPMessage(headers, in);
        }
    }
}
