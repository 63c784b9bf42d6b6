/*
 * Contract for reading an object from the tokenizer's current element, given its start token and a
 * caller-supplied Map.
 */
package org.ixretia.uddi.client.serialization;

import java.util.Map;

import org.idoox.xml.Token;
import org.idoox.xml.Tokenizer;
import org.idoox.xmlrpc.MessageProcessingException;

public interface Deserializer {
  public Object deserialize(Tokenizer dataTokenizer, Token token, Map nsmapping)
          throws MessageProcessingException;
}
