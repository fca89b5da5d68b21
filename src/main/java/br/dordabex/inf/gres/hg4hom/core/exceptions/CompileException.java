/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package br.dordabex.inf.gres.hg4hom.core.exceptions;

public class CompileException extends Exception {

    public CompileException(String message) {
        super(message);
    }
}
