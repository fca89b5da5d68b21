/*
 * SelectionMutantsGeneratorFactory maps ClassMutation to the class generator and anything else to
 * the traditional one.
 */
package br.dordabex.inf.gres.hg4hom.core.enums;

/**
 * The kinds of first-order mutants, each with its own generator.
 */
public enum MutationOperatorType {
    TraditionalMutation,
    ClassMutation
}
