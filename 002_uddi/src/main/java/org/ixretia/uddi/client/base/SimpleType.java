package org.ixretia.uddi.client.base;

/**
 * Interface used by value classes that represents simple types
 *
 */
public interface SimpleType {

}
