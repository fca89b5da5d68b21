/*
 * String constants, not an enum, for the two states a mutant can have after testing.
 */
package br.dordabex.inf.gres.hg4hom.core.enums;

/**
 * The state of a mutant after the test run.
 */
public class MutationTestResultType {

    public static final String ALIVE = "ALIVE";
    public static final String DEAD = "DEAD";
}
