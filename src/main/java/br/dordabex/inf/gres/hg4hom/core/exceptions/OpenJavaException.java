/*
 * Thrown by makeMutants when parsing fails or a mutant cannot be written; it keeps only a message,
 * so any cause is flattened into text.
 */
package br.dordabex.inf.gres.hg4hom.core.exceptions;

public class OpenJavaException extends Exception {

    public OpenJavaException(String message) {
        super(message);
    }
}
