package com.idoox.xml;

import java.util.Stack;

/**
 * Reader tokenizers for reuse.
 */
public final class ReaderTokenizerPool {

    private static final Stack pool = new Stack();

    private ReaderTokenizerPool() {
    }

    /**
     * Gets a released tokenizer, or a new one.
     *
     * @return tokenizer without input
     */
    public static synchronized ReaderTokenizer getReaderTokenizer() {
        return pool.empty() ? new ReaderTokenizer() : (ReaderTokenizer) pool.pop();
    }

    /**
     * Hands a tokenizer back for reuse.
     *
     * @param tokenizer tokenizer
     */
    public static synchronized void releaseReaderTokenizer(ReaderTokenizer tokenizer) {
        pool.push(tokenizer);
    }
}
