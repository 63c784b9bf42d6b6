package com.idoox.debug;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A named log category, written through java.util.logging.
 */
public class Category {

    private Logger logger;

    private Category(Logger logger) {
        this.logger = logger;
    }

    /**
     * Gets the category of the given name.
     *
     * @param name name
     * @return category
     */
    public static Category getCategory(String name) {
        return new Category(Logger.getLogger(name));
    }

    /**
     * Logs an error.
     *
     * @param message message
     * @param throwable cause
     */
    public void error(String message, Throwable throwable) {
        logger.log(Level.SEVERE, message, throwable);
    }
}
