package org.ixretia.uddi.ei;

/**
 * Exports data as text written to the supplied writer; failures are reported as ClientException.
 */
public interface Export
{
   /**
   * Export data.
   *
   *
   * @param writer Buffer where data will be stored
   *
   * @exception ClientException
   *            org.ixretia.uddi.ClientException is thrown if any error occurs
   */

    public void exportData(java.io.Writer writer) throws org.ixretia.uddi.ClientException;

}
