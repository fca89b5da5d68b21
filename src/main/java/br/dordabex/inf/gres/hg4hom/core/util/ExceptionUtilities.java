package br.dordabex.inf.gres.hg4hom.core.util;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Utilities for throwables 
 */
public class ExceptionUtilities {
    /**
     * Gets the given Throwable's stack trace as a single String
     * @param t the throwable to print
     * @return the full stack trace, or "!null" if t is null
     */
    public static String toStringWithFullStackTrace(Throwable t) {
        if (t == null) {
            return "!null";
        }
        // 128 is only the starting buffer size; the writer grows as the trace is printed.
        StringWriter stringWriter = new StringWriter(128);
        // printStackTrace also writes the cause chain and suppressed exceptions.
        t.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }
}
