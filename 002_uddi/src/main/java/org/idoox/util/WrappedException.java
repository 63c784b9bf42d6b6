package org.idoox.util;

/**
 * A checked exception that carries another one.
 */
public class WrappedException extends Exception {

    /**
     * @param root the exception carried
     */
    public WrappedException(Throwable root) {
        super(root);
    }

    /**
     * @return the exception carried
     */
    public Throwable getRootException() {
        return getCause();
    }
}
