package org.ixretia.uddi.client.util;

import com.idoox.xml.XmlWriter;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Map;

/** 
 * A class for serializing structured data into XML.
 *
 * <code>UDDIIndentXmlWriter</code> extends {@link com.idoox.xml.XmlWriter} and
 * adds functionality of output text indentation.
 *
 * <h3>Usage</h3>
 * <p>Usage of <code>UDDIIndentXmlWriter</code> is the same as
 * {@link com.idoox.xml.XmlWriter} from the outside.
 *
 * @see com.idoox.xml.XmlWriter
 *
 */
public class UDDIIndentXmlWriter extends XmlWriter {
    
    /**
     * Current indentation; it grows by tabSize on enter and shrinks on leave, so enter and leave
     * calls must be balanced.
     */
    String tab = "";
    
    String tabSize = "  ";
    
    /**
     * True while the open element has had no child element, so its closing tag stays on the same
     * line as its text.
     */
    boolean text;
    
    /**
     * Default constructor.
     */
    public UDDIIndentXmlWriter() {
    }
    
    /**
     * Constructs writer that writes data to specified output stream. 
     * 
     * @param os Output stream used for writing data.
     * @param generateXmlHeader If true, xml header is generated at the 
     *     beginning of text.
     * @exception IOException I/O error.
     */
    public UDDIIndentXmlWriter(OutputStream os, boolean generateXmlHeader) 
    throws IOException {
        super(os, generateXmlHeader);
    }
    
    /** 
     * Constructs writer that writes data to specified writer. 
     * 
     * @param wr Writer used for writing data.
     * @param generateXmlHeader If true, xml header is generated at the 
     *     beginning of text.
     * @exception IOException I/O error.
     */
    public UDDIIndentXmlWriter(Writer wr, boolean generateXmlHeader) 
    throws IOException {
        super(wr, generateXmlHeader);
    }
    
    /**
     * Constructs writer that writes data to specified output stream whith 
     * preset prefix to namespace mappings.
     *
     * @param os Output stream used for writing data.
     * @param initialPrefixToNamespaceMapping Mapping from prefix to namespace
     *      (<code>java.util.Map</code> in which keys or values are String
     *      objects).
     * @exception IOException I/O error.
     */
    public UDDIIndentXmlWriter(OutputStream os, 
       Map initialPrefixToNamespaceMapping) throws IOException {
        super(os, initialPrefixToNamespaceMapping);
    }
    
    
    /**
     * Constructs writer that writes data to specified writer with preset
     * prefix to namespace mappings.
     *
     * @param wr Writer used for writing data.
     * @param initialPrefixToNamespaceMapping Mapping from prefix to namespace
     *      (<code>java.util.Map</code> in which keys or values are String
     *      objects).
     * @exception IOException I/O error.
     */
    public UDDIIndentXmlWriter(Writer wr, Map initialPrefixToNamespaceMapping) 
    throws IOException {
        super(wr, initialPrefixToNamespaceMapping);
    }
    
    /**
     * Indicates end of opened element, writing a new line and indentation
     * before it unless the element contains only text.
     *
     * @exception IllegalStateException Element cannot be closed in this state.
     * @exception IOException I/O error.
     */
    public void leave() throws IOException, IllegalStateException {
        // Indentation is reduced before the closing tag so the tag lines up with its opening tag.
        tab = tab.substring(tabSize.length());
        if (!text) {
            // super.writeContent is used because this class's writeContent drops whitespace-only
            // content that contains a line feed.
            super.writeContent("\n");
            writeContent(tab);
        }
        super.leave();
        text = false;
    }
    
    /**
     * Indicates start of the element, written on a new indented line.
     *
     * @param namespace Namespace of the element.
     * @param name Local name of the element.
     * @exception IllegalStateException current element is closed.
     * @exception IOException I/O error.
     */
    public void enter(String namespace, String name)
            throws IOException, IllegalStateException {
        // No line feed before the root element, so the output does not start with an empty line.
        if(tab.length() != 0) super.writeContent("\n");
        writeContent(tab);
        tab += tabSize;
        super.enter(namespace, name);
        // Set after super.enter so a new element counts as text-only until a child element clears
        // the flag in leave.
        text = true;
    }
    
    /**
     * Writes character data of current element. Whitespace-only content
     * containing a line feed is skipped.
     *
     * @param content Character data to write.
     * @exception IOException I/O error.
     */
    public void writeContent(String content) throws java.io.IOException {
        // Drops indentation-like text such as "\n  " coming from the input, while single-line
        // whitespace such as "  " is still written.
        if(content != null && (content.trim().length() != 0 || content.indexOf("\n") == -1)) super.writeContent(content);
    }
}
