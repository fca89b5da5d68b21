/*
 * Class-level operator names; ClassMutantsGenerator maps AMC to its mutator and any other name to
 * JTD.
 */
package br.dordabex.inf.gres.hg4hom.core.enums.operator;

/**
 * Class-level mutation operators.
 */
public enum ClassMutationOperator {
    AMC,
    JTD
}
