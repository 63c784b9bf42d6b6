package org.ixretia.uddi.client.util;

import com.idoox.xml.Element2Tokenizer;
import com.idoox.xml.ReaderTokenizer;
import com.idoox.xml.ReaderTokenizerPool;
import com.idoox.xml.Writer2Element;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.idoox.util.RuntimeWrappedException;
import org.idoox.util.WrappedException;
import org.idoox.wasp.serialization.DeserializationChain;
import org.idoox.wasp.serialization.DeserializationContext;
import org.idoox.wasp.serialization.XMLDeserializer;
import org.idoox.xml.Token;
import org.idoox.xml.TokenWriter;
import org.idoox.xml.Tokenizer;
import org.idoox.xml.TokenizerException;
import org.idoox.xmlrpc.MessageCreatingException;
import org.idoox.xmlrpc.MessageProcessingException;
import org.ixretia.uddi.InvalidParameterException;
import org.ixretia.uddi.client.serialization.DeserializationMappingKey;
import org.ixretia.uddi.client.serialization.Deserializer;
import org.ixretia.uddi.client.serialization.Serializer;
import org.ixretia.uddi.client.struct.ExtensionMapping;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Helper class.
 */
public final class Helper {

  /**
   * Helper constructor.
   */
  private Helper() {
  }

  /**
   * Returns tokenizer for given xml string.
   * 
   * @param xml
   *          xml
   * @return tokenizer
   * @throws Exception
   *           error
   */
  public static Tokenizer getTokenizer(String xml)
    throws Exception {
    // The first token read is the start of the document, so callers receive a tokenizer positioned
    // at the root element.
    StringReader sr = new StringReader(xml);
    Tokenizer tokenizer = new ReaderTokenizer(sr);
    //omits xml start element
    tokenizer.next();
    return tokenizer;
  }
  
  /**
   * Returns tokenizer for given element.
   * 
   * @param xmlElement
   *          element
   * @return tokenizer
   * @throws Exception
   *           error
   */
  public static Tokenizer getTokenizer(Element xmlElement)
    throws Exception {
    // The next call skips the document start, as in the string variant, so every getTokenizer
    // overload leaves the tokenizer at the same place.
    Tokenizer tokenizer = new Element2Tokenizer(xmlElement);
    //omits xml start element
    tokenizer.next();
    return tokenizer;
  }
  
  /**
   * Returns tokenizer for given reader.
   * 
   * @param reader
   *          reader
   * @return tokenizer
   * @throws Exception
   *           error
   */
  public static Tokenizer getTokenizer(Reader reader)
    throws Exception {
    Tokenizer tokenizer = new ReaderTokenizer(reader);
    //omits xml start element
    tokenizer.next();
    return tokenizer;
  }
  
  /**
   * Tests if given value is null.
   *
   * @param value
   *          value
   * @return true if value is null
   */
  public static boolean isNull(Object value) {
    return value == null;
  }
  
  /**
   * Deserialize data from given xml and return deserialized object.
   *
   * @param xmlTokenizer
   *          xml tokenizer
   * @param xmlToken
   *          current token
   * @param deserializationClass
   *          class to be deserialized
   * @param deserializationContext
   *          deserialization context
   * @return deserialized object
   * @throws TokenizerException
   *           token exception
   * @throws IOException
   *           io exception
   * @throws MessageProcessingException
   *           processing exception
   */
  public static Object deserialize(
    Tokenizer xmlTokenizer,
    Token xmlToken,
    Class deserializationClass,
    DeserializationContext deserializationContext)
    throws TokenizerException, IOException,
    MessageProcessingException {
    // The chain comes from the context and is handed back at the end, also when deserialization
    // throws.
    DeserializationChain deserializationChain =
      deserializationContext.getDeserializationChain(deserializationClass);
    XMLDeserializer xmlDeserializer =
      (XMLDeserializer) deserializationChain.getNextDeserializerAs(
        "ixretia:xmlser/1.0");
    try {
      // The deserializer expects the token already filled with the current element, so it is read
      // before the call.
      xmlTokenizer.readToken(xmlToken);
      return xmlDeserializer.deserialize(
          xmlTokenizer,
          xmlToken,
          deserializationClass,
          deserializationContext,
          deserializationChain);
    }
    finally {
      deserializationContext.releaseDeserializationChain(deserializationChain);
    }
  }
  
  /**
   * Deserializes data from given xml stored in string and return deserialized
   * object.
   *
   * @param elemNS namespace
   * @param elemLName localname
   * @param deser deserializer
   * @param xml xml stored in string
   * @return deserialized object
   * @exception InvalidParameterException invalid parameter exception
   * @exception WrappedException any exception
   */
  public static Object deserialize(String elemNS, String elemLName,
                                   Deserializer deser, String xml)
    throws InvalidParameterException, WrappedException {
    return deserialize(elemNS, elemLName, deser, new StringReader(xml));
  }
  
  /**
   * Deserializes data from given xml provided in reader and return deserialized
   * object.
   *
   * @param elemNS namespace
   * @param elemLName localname
   * @param deser deserializer
   * @param xml xml stored in Reader
   * @return deserialized object
   * @exception InvalidParameterException invalid parameter exception
   * @exception WrappedException any exception
   */
  public static Object deserialize(String elemNS, String elemLName,
                                   Deserializer deser, Reader xml)
    throws InvalidParameterException, WrappedException {
    // Held outside the try so the finally block can return it to the pool; it stays null if
    // borrowing fails.
    ReaderTokenizer xmlTkz = null;
    try {
      xmlTkz = ReaderTokenizerPool.getReaderTokenizer();
      xmlTkz.setInput(xml);
      // Skipping the document start leaves the root element as the first token the tokenizer
      // overload reads.
      xmlTkz.next(); // omit StartDocument
      
      return deserialize(elemNS, elemLName, deser, xmlTkz);
    }
    catch (IOException ioe) {
      throw new WrappedException(ioe);
    }
    finally {
      if (xmlTkz != null) {
        // Pooled tokenizers must be released on every path, including failures, or the pool loses
        // them.
        ReaderTokenizerPool.releaseReaderTokenizer(xmlTkz);
      }
    }
  }
  
  /**
   * Deserializes data from given DOM element and return deserialized object.
   *
   * @param elemNS namespace
   * @param elemLName localname
   * @param deser deserializer
   * @param xmlElem DOM element
   * @return deserialized object
   * @exception InvalidParameterException invalid parameter exception
   * @exception WrappedException any exception
   */
  public static Object deserialize(String elemNS, String elemLName,
                                   Deserializer deser, Element xmlElem)
    throws InvalidParameterException, WrappedException {
    // The document start is skipped, as in the reader variant, so the tokenizer overload reads the
    // root element first.
    Tokenizer xmlTkz = new Element2Tokenizer(xmlElem);
    try {
      xmlTkz.next(); // omit StartDocument
    }
    catch (Exception e) {
      throw new WrappedException(e);
    }
    
    return deserialize(elemNS, elemLName, deser, xmlTkz);
  }
  
  /**
   * Deserializes data provided in Tokenizer and return deserialized object.
   *
   * @param elemNS namespace
   * @param elemLName localname
   * @param deser deserializer
   * @param xmlTkz Tokenizer
   * @return deserialized object
   * @exception InvalidParameterException invalid parameter exception
   * @exception WrappedException any exception
   */
  public static Object deserialize(String elemNS, String elemLName,
                                   Deserializer deser,
                                   Tokenizer xmlTkz)
    throws InvalidParameterException, WrappedException {
    return deserialize(elemNS, elemLName, deser, xmlTkz, null);
  }
  
  /**
   * Deserializes data provided in Tokenizer using deserialization mapping and
   * return deserialized object.
   *
   * @param elemNS namespace
   * @param elemLName localname
   * @param deser deserializer
   * @param xmlTkz Tokenizer
   * @param deserializationMapping deserialization mapping
   * @return deserialized object
   * @exception InvalidParameterException invalid parameter exception
   * @exception WrappedException any exception
   */
  public static Object deserialize(String elemNS, String elemLName,
                                   Deserializer deser,
                                   Tokenizer xmlTkz,
                                   Map deserializationMapping)
    throws InvalidParameterException, WrappedException {
    try {
      // With no caller mapping the shared extension mapping is used directly and is not modified.
      if (deserializationMapping == null) {
        deserializationMapping =
          ExtensionMapping.deserializationMapping;
        
      }
      else {
        // Caller entries are merged into a copy, so they override extension entries without
        // altering the shared map.
        Map temp =
          new HashMap(ExtensionMapping.deserializationMapping);
        
        temp.putAll(deserializationMapping);
        deserializationMapping = temp;
      }
      
      Token token = new Token();
      xmlTkz.readToken(token);
      
      Object deserializedObject = null;
      
      // An extension deserializer registered for the pair of expected element and actual element
      // wins over the default deserializer. ELEMENT_END is excluded so that name lookups are not
      // made on a tokenizer in that state.
      if (xmlTkz.currentState() != Tokenizer.ELEMENT_END &&
          deserializationMapping.containsKey(new DeserializationMappingKey(new QName(elemNS, elemLName), new QName(xmlTkz.getNamespace(), xmlTkz.getLocalName())))) {
        deserializedObject =
          ((Deserializer) deserializationMapping.get(new DeserializationMappingKey(new QName(elemNS, elemLName), new QName(xmlTkz.getNamespace(), xmlTkz.getLocalName())))).deserialize(
            xmlTkz, token, deserializationMapping);
        
      }
      else if (xmlTkz.currentState() != Tokenizer.ELEMENT_END && elemLName.equals(xmlTkz.getLocalName()) && elemNS.equals(xmlTkz.getNamespace())) {
        
        deserializedObject = deser.deserialize(xmlTkz, token,
                                               deserializationMapping);
        
      }
      else {
        throw new MessageProcessingException(
          "Unexpected input element {" + xmlTkz.getNamespace() +
          "}" + xmlTkz.getLocalName());
      }
      
      // After deserialization the tokenizer must be on ELEMENT_END; any other state means input
      // remains, which is rejected as an unexpected element.
      if (xmlTkz.currentState() != Tokenizer.ELEMENT_END) {
        
        throw new MessageProcessingException(
          "Unexpected input element {" + xmlTkz.getNamespace() +
          "}" + xmlTkz.getLocalName());
        
      }
      
      return deserializedObject;
    }
    catch (Exception e) {
      // Wrappers are unpeeled in a fixed order, first WrappedException and then
      // InvocationTargetException, so an InvalidParameterException nested in either reaches the
      // caller unwrapped.
      Throwable th = e;
      if (th instanceof WrappedException) {
        th = ((WrappedException) th).getRootException();
      }
      if (th instanceof InvocationTargetException) {
        th = ((InvocationTargetException) th).
          getTargetException();
      }
      
      if (th instanceof InvalidParameterException) {
        throw (InvalidParameterException) th;
      }
      
      // Every other failure, including the MessageProcessingException thrown above, leaves as a
      // WrappedException around the unwrapped cause.
      throw new WrappedException(th);
    }
  }
  
  /**
   * Serializes data from given object to xml representation and returns created
   * xml.
   *
   * @param objectToSerialize
   *          object to be serialized
   * @param objectParamNS
   *          namespace of object
   * @param objectParamName
   *          local name of object
   * @param serializer
   *          serializer
   * @return xml representation of given object
   */
  public static String serialize(
    Object objectToSerialize,
    String objectParamNS,
    String objectParamName,
    Serializer serializer) {
    // StringWriter buffers in memory, so the string is complete once serialization returns.
    Writer out = new StringWriter();
    
    try {
      serialize(
        objectToSerialize,
        objectParamNS,
        objectParamName,
        serializer,
        out);
    }
    catch (Exception e) {
      throw new RuntimeWrappedException(e);
    }
    return out.toString();
  }
  
  /**
   * Serializes object to Writer for further use.
   *
   * @param objectToSerialize
   *          object to serialize
   * @param objectParamNS
   *          object namespace
   * @param objectParamName
   *          local name
   * @param serializer
   *          serializer
   * @param out
   *          output writer
   */
  public static void serialize(
    Object objectToSerialize,
    String objectParamNS,
    String objectParamName,
    Serializer serializer,
    Writer out) {
    try {
      TokenWriter dataWriter =
        new UDDIIndentXmlWriter(out, false);
      serialize(
        objectToSerialize,
        objectParamNS,
        objectParamName,
        serializer,
        dataWriter);
    }
    catch (Exception e) {
      throw new RuntimeWrappedException(e);
    }
  }
  
  /**
   * Serializes object into element and returns serialized element.
   *
   * @param objectToSerialize
   *          object to serialize
   * @param objectParamNS
   *          object namespace
   * @param objectParamName
   *          object local name
   * @param serializer
   *          serializer
   * @param doc
   *          document
   * @return serialized object into element
   */
  public static Element serialize(
    Object objectToSerialize,
    String objectParamNS,
    String objectParamName,
    Serializer serializer,
    Document doc) {
    Writer2Element dataWriter = new Writer2Element(doc);
    
    try {
      serialize(
        objectToSerialize,
        objectParamNS,
        objectParamName,
        serializer,
        dataWriter);
    }
    catch (Exception e) {
      throw new RuntimeWrappedException(e);
    }
    // The first root element is returned; any further roots written are ignored.
    return (Element) dataWriter.getRootElements().get(0);
  }
  
  /**
   * Serializes object to StringBuffer for further use.
   *
   * @param objectToSerialize
   *          object to be serialized
   * @param objectParamNS
   *          object namespace
   * @param objectParamName
   *          object local name
   * @param serializer
   *          serializer
   * @param buffer
   *          output string buffer
   */
  public static void serialize(Object objectToSerialize, String objectParamNS,
                               String objectParamName,
                               Serializer serializer,
                               StringBuffer buffer) {
    // Goes through an intermediate string, so the output is indented exactly as in the String
    // variant.
    buffer.append(
      serialize(
        objectToSerialize,
        objectParamNS,
        objectParamName,
        serializer));
  }
  
  /**
   * Serializes object to TokenWriter for further use.
   *
   * @param objectToSerialize
   *          object to be serialized
   * @param objectParamNS
   *          namespace of object
   * @param objectParamName
   *          local name of object
   * @param serializer
   *          serializer
   * @param dataWriter
   *          token writer
   */
  public static void serialize(Object objectToSerialize, String objectParamNS,
                               String objectParamName,
                               Serializer serializer,
                               TokenWriter dataWriter) {
    serialize(objectToSerialize, objectParamNS, objectParamName, serializer,
              dataWriter, null);
  }
  
  /**
   * Serializes object to TokenWriter for further use using given serialization
   * mapping.
   *
   * @param objectToSerialize
   *          object to be serialize
   * @param objectParamNS
   *          namespace
   * @param objectParamName
   *          local name
   * @param serializer
   *          serializer
   * @param dataWriter
   *          token writer
   * @param serializationMapping
   *          serialization mapping
   */
  public static void serialize(Object objectToSerialize, String objectParamNS,
                               String objectParamName,
                               Serializer serializer,
                               TokenWriter dataWriter,
                               Map serializationMapping) {
    // Every serialization path is wrapped here, so xsi attributes are dropped and namespace
    // declarations are reduced regardless of the writer passed in.
    dataWriter = new UDDITokenWriter(dataWriter);
    try {
      // As in deserialization, a caller mapping is merged into a copy of the extension mapping and
      // overrides its entries.
      if (serializationMapping == null) {
        serializationMapping =
          ExtensionMapping.serializationMapping;
        
      }
      else {
        Map temp =
          new HashMap(ExtensionMapping.serializationMapping);
        
        temp.putAll(serializationMapping);
        serializationMapping = temp;
      }
      
      serializer.serialize(
        dataWriter,
        objectToSerialize,
        objectParamNS,
        objectParamName,
        serializationMapping);
    }
    catch (MessageCreatingException mce) {
      throw new RuntimeWrappedException(mce);
    }
  }
}
