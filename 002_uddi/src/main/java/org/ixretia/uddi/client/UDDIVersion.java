package org.ixretia.uddi.client;

public class UDDIVersion {

	/**
	 * Each thread sees only the version it set itself. The holder is created on first set, and
	 * until then every thread reads -1. Setting is synchronized, so two first calls make one holder.
	 */
	public static ThreadLocal currentVersion = null;

	public static synchronized void setCurrentVersion(int version) {
		if (currentVersion == null) {
			currentVersion = new ThreadLocal();
		}
		currentVersion.set(new java.lang.Integer(version));
	}
	
	/**
	 * Returns -1 when this thread has never set a version.
	 */
	public static int getCurrentVersion() {
		int version = Constants.VERSION_UNKNOWN;
		if (currentVersion != null) {
			Integer vi = (Integer) currentVersion.get();
			if (vi != null) {
				version = vi.intValue();
			}
		}
		return version;
	}
}
