/*
 * Defines the HOM-set search problem for jMetal: createSolution builds HomSolutions that share the
 * same strategy, target and test set, and subclasses implement evaluate from helpers such as size
 * and the shared HomSolutionUtilities.
 */
package br.dordabex.inf.gres.hg4hom.exec.problem;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.exec.base.problem.impl.AbstractFlexibleVariableProblem;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.exec.util.HomSolutionUtilities;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;

/**
 * Searches for a set of HOMs of the target class: each solution holds between minHoms and maxHoms
 * HOMs drawn by the strategy. Its size objective is the number of HOMs over the number of FOMs.
 */
@SuppressWarnings("serial")
public abstract class HomProblem extends AbstractFlexibleVariableProblem<HomSolution> {

    protected final AbstractHigherOrderMutationStrategy strategy;
    protected final ClassInfo target;
    protected final ClassInfo testSet;
    protected final HomSolutionUtilities utilities = new HomSolutionUtilities();

    public HomProblem(int maxHoms, int minHoms, AbstractHigherOrderMutationStrategy strategy, ClassInfo target, ClassInfo testSet, int numberOfObjectives) {
        // The base takes the bounds as max then min, the same order as this constructor.
        super(maxHoms, minHoms);
        this.strategy = strategy;
        this.target = target;
        this.testSet = testSet;
        setNumberOfObjectives(numberOfObjectives);
        // Naming after the concrete class makes toString print, for instance, HomProblem2OSSHOM.
        setName(getClass().getSimpleName());
    }

    @Override
    public HomSolution createSolution() {
        // Each call makes a new solution; it is not evaluated here.
        return new HomSolution(this, strategy, target, testSet);
    }

    protected double size(HomSolution solution) {
        // With 3 HOMs over 12 FOMs this is 0.25; since the division is in double, a strategy
        // without FOMs gives Infinity, or NaN for an empty solution.
        return (double) solution.getNumberOfVariables() / strategy.getFoms().size();
    }

    @Override
    public String toString() {
        return getName();
    }
}
