package org.ixretia.uddi.ei;

/**
 * Imports data read as text from the supplied reader; failures are reported as ClientException.
 */
public interface Import
{
   /**
   * Import data.
   *
   *
   * @param reader Data buffer to imported from
   *
   * @exception ClientException
   *            org.ixretia.uddi.ClientException is thrown if any error occurs
   */

   public void importData(java.io.Reader reader) throws org.ixretia.uddi.ClientException;

}
