package org.idoox.xmlrpc;

import com.idoox.util.ElementHelper;
import com.idoox.xml.Element2Tokenizer;
import com.idoox.xml.Writer2Element;

import java.io.IOException;
import java.util.Iterator;

import javax.xml.namespace.QName;

import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Node;

/**
 * A fault: its code, its string and its detail, written as tokens and read
 * back as tokens.
 */
public class Fault {

    private QName faultCode;

    private String faultString;

    private Document document = ElementHelper.createEmptyDocument();

    private Writer2Element detailWriter = new Writer2Element(document);

    /**
     * @return fault code
     */
    public QName getFaultCode() {
        return faultCode;
    }

    /**
     * @param faultCode fault code
     */
    public void setFaultCode(QName faultCode) {
        this.faultCode = faultCode;
    }

    /**
     * @return fault string
     */
    public String getFaultString() {
        return faultString;
    }

    /**
     * @param faultString fault string
     */
    public void setFaultString(String faultString) {
        this.faultString = faultString;
    }

    /**
     * @return the writer of the detail's content
     */
    public TokenWriter getDetailTokenWriter() {
        return detailWriter;
    }

    /**
     * Reads the detail's content as written so far.
     *
     * @return a tokenizer standing on the detail's first token
     */
    public Tokenizer getDetailTokenizer() throws IOException, TokenizerException {
        DocumentFragment detail = document.createDocumentFragment();
        for (Iterator i = detailWriter.getRootElements().iterator(); i.hasNext();) {
            detail.appendChild((Node) i.next());
        }
        Tokenizer tokenizer = new Element2Tokenizer(detail, false);
        tokenizer.next();
        return tokenizer;
    }
}
