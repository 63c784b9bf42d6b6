package org.ixretia.uddi.client.util;

import java.io.IOException;
import java.util.Stack;

import org.idoox.xml.TokenWriter;

/**
 * Does not write mapping from prefix to namespace <code>xmlns:xxx</code> after first one.
 * Skips writing of attributes in namespace http://www.w3.org/2001/XMLSchema-instance.
 */
public class UDDITokenWriter implements TokenWriter {
  
  /**
   * One entry per open element; enter and leave must be balanced or peek and pop fail on an empty
   * stack.
   */
  private Stack namespaces = new Stack();
  
  private TokenWriter tokenWriter = null;
  
  /**
   * Constructor.
   *
   * @param tokenWriter parent TokenWriter
   */
  public UDDITokenWriter(TokenWriter tokenWriter) {
    this.tokenWriter = tokenWriter;
  }
  
  /**
   * Flush all written contents to the output; then flush the
   * output.
   * 
   * @exception IOException I/O error.
   */
  public void flush() throws IOException {
    tokenWriter.flush();
  }
  
  /**
   * Writes the start of element.
   *
   * When the element's namespace differs from the namespace of its parent,
   * the namespace is set as the default namespace of the element.
   *
   * @param namespace namespace
   * @param name element name
   * @exception IllegalStateException namespace or element cannot be written
   *      in this state.
   * @exception IOException I/O error.
   */
  public void enter(String namespace, String name)
    throws IOException, IllegalStateException {
    tokenWriter.enter(namespace, name);
    // Both branches push an entry; only a namespace that differs from the parent's, or the root's
    // non-null namespace, is declared as the default namespace.
    if (namespace == null ||
        (!namespaces.empty() &&
        namespace.equals(((StackItem)namespaces.peek()).namespace))) {
      namespaces.push(new StackItem(namespace));
    } else {
      namespaces.push(new StackItem(namespace));
      // The entry is pushed first because setPrefixForNamespace reads the element's namespace from
      // the top of the stack.
      setPrefixForNamespace("", namespace);
    }
  }
  
  /**
   * Writes an attribute unless it is in the XML Schema instance namespace.
   *
   * @param namespace namespace
   * @param name attribute name
   * @param value attribute value
   * @exception IllegalStateException namespace or attribute cannot be written
   *      in this state.
   * @exception IOException I/O error.
   */
  public void writeAttribute(String namespace, String name, String value)
    throws IOException, IllegalStateException {
    if (!"http://www.w3.org/2001/XMLSchema-instance".equals(namespace)) {
      tokenWriter.writeAttribute(namespace, name, value);
    }
  }
  
  /**
   * Writes an attribute from the xml namespace
   * (i.e. with namespace {@link javax.xml.XMLConstants#XML_NS_URI XML_NS_URI}).
   *
   * @param name attribute name
   * @param value attribute value
   * @exception IllegalStateException namespace or attribute cannot be written
   *      in this state.
   * @exception IOException I/O error.
   */
  public void writeXmlAttribute(String name, String value)
    throws IOException, IllegalStateException {
    tokenWriter.writeXmlAttribute(name, value);
  }
  
  /**
   * Writes text for the element.
   *
   * @param string text
   * @exception IllegalStateException namespace or element can not be written
   *      in this state.
   * @exception IOException I/O error.
   */
  public void writeContent(String string)
    throws IOException, IllegalStateException {
    tokenWriter.writeContent(string);
  }
  
  /**
   * Writes the end of element.
   *
   * @exception IllegalStateException namespace or element can not be written
   *      in this state.
   * @exception IOException I/O error.
   */
  public void leave() throws IOException, IllegalStateException {
    // The entry is popped before delegating, keeping the stack in step with the open elements even
    // if the parent writer throws.
    namespaces.pop();
    tokenWriter.leave();
  }
  
  /**
    * Gets a prefix that has been set for given namespace.
    *
    * The XML Schema namespace always gets an empty prefix; other namespaces
    * are resolved by the parent writer.
    *
    * @param namespace Namespace for which assigned prefix is returned.
    * @return A prefix bound to given namespace.
    * @exception IllegalStateException Given prefixes can not be returned
    *     by the writer in the current state.
    * @exception IOException I/O error.
    */
  public String getPrefixForNamespace(String namespace)
    throws IOException, IllegalStateException {
    // XML Schema names are written with no prefix, whatever the parent writer has bound.
    if ("http://www.w3.org/2001/XMLSchema".equals(namespace)) {
      return "";
    }
    
    return tokenWriter.getPrefixForNamespace(namespace);
  }
  
  /**
    * Sets a prefix for namespace of the current element.
    *
    * Only the first mapping per element is written, and only for the
    * element's own namespace; XML digital signature namespace mappings are
    * written whenever they have a non-empty prefix. Other requests are
    * ignored.
    *
    * @param prefix Prefix to assign.
    * @param namespace Namespace that is to be assigned with prefix.
    * @exception IllegalStateException Given prefixes can not be returned
    *     by the writer in the current state.
    * @exception IOException I/O error.
    */
  public void setPrefixForNamespace(String prefix, String namespace)
    throws IOException, IllegalStateException {
    
    StackItem currentNamespace = (StackItem) namespaces.peek();
    // The first request marks the element as declared even if nothing is written, so later
    // requests for the element's own namespace are ignored.
    if (!currentNamespace.isSetPrefixForNamespace ||
        "http://www.w3.org/2000/09/xmldsig#".equals(namespace)) {
      currentNamespace.isSetPrefixForNamespace = true;
      
      String elementNamespace = currentNamespace.namespace;
      // The element's own namespace may be declared with any prefix, including the default; the
      // signature namespace only with a non-empty prefix.
      if ((namespace.equals(elementNamespace) &&
           !"http://www.w3.org/2000/09/xmldsig#".equals(namespace)) ||
          ("http://www.w3.org/2000/09/xmldsig#".equals(namespace) &&
           !"".equals(prefix))) {
        tokenWriter.setPrefixForNamespace(prefix, namespace);
        
      }
      
    }
    
    
  }
  
  /**
   * Holds the element namespace and whether a prefix request was already handled for that element.
   */
  private class StackItem {
    String namespace;
    
    boolean isSetPrefixForNamespace = false;
    
    public StackItem(String namespace) {
      this.namespace = namespace;
    }
    
  }
  
}
