package org.idoox.util;

/**
 * An unchecked exception that carries a checked one.
 */
public class RuntimeWrappedException extends RuntimeException {

    /**
     * @param root the exception carried
     */
    public RuntimeWrappedException(Exception root) {
        super(root);
    }
}
