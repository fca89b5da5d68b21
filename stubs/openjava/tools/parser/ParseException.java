/*
 * Stand-in for OpenJava's parse error (OpenJava is not served by any registry).
 */
package openjava.tools.parser;

public class ParseException extends Exception {

    /**
     * Only a message is kept, unlike OpenJava's JavaCC-generated exception, which also holds the
     * token where parsing failed.
     */
    public ParseException(String message) {
        super(message);
    }
}
