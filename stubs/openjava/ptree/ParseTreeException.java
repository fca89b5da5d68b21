/*
 * Stand-in for OpenJava's parse tree error (OpenJava is not served by any registry).
 */
package openjava.ptree;

public class ParseTreeException extends Exception {

    public ParseTreeException(String message) {
        super(message);
    }

    public ParseTreeException(Throwable cause) {
        super(cause);
    }
}
