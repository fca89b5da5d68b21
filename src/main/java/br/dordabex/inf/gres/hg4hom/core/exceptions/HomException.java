/*
 * Checked exception that carries only a message, so callers must declare or catch it.
 */
package br.dordabex.inf.gres.hg4hom.core.exceptions;

public class HomException extends Exception {

    public HomException(String message) {
        super(message);
    }
}
