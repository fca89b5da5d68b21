/*
 * Method-level operator names, which TraditionalMutantsGenerator parses with valueOf to choose a
 * mutator.
 */
package br.dordabex.inf.gres.hg4hom.core.enums.operator;

/**
 * Method-level mutation operators.
 */
public enum TraditionalMutationOperator {
    ROR,
    SOR,
    ODL,
    VDL,
    SDL
}
