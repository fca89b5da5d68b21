/*
 * Base for mutation operators that edit the list of higher order mutants held by a HomSolution.
 * Each instance owns one HomBuilder, built from the given strategy and class information, which
 * supplies new mutants on demand. Subclasses choose in execute which of the add, swap and remove
 * steps to apply. Add and swap pass the solution through removeRepeated afterwards, so an edit
 * that draws a repeated mutant may leave the size unchanged.
 */
package br.dordabex.inf.gres.hg4hom.exec.operator;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.exec.util.HomSolutionUtilities;
import br.dordabex.inf.gres.hg4hom.hom.runner.HomBuilder;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;

public abstract class AbstractHomMutation extends AbstractMutation<HomSolution> {

    /**
     * Per-operator builder; successive getNextHom calls on it provide the mutants inserted by add
     * and swap.
     */
    protected HomBuilder homBuilder;

    public AbstractHomMutation(double probability, AbstractHigherOrderMutationStrategy strategy, ClassInfo className, ClassInfo testSet) {
        super(probability);
        this.homBuilder = new HomBuilder(strategy, className, testSet);
    }

    protected void addVariable(HomSolution source) {
        try {
            // If getNextHom throws HomException, nothing has been added yet and the catch below
            // leaves the solution as it was.
            source.addVariable(this.homBuilder.getNextHom());
            HomSolutionUtilities.removeRepeated(source);
        } catch (HomException e) {

        }
    }

    protected void removeVariable(HomSolution source) {
        // Removal is skipped at size one so a solution never becomes empty; with three variables
        // the index is drawn from 0 to 2 inclusive.
        if (source.getNumberOfVariables() > 1) {
            source.removeVariable(randomGenerator.nextInt(0, source.getNumberOfVariables() - 1));
        }
    }

    protected void swapVariable(HomSolution source) {
        try {
            // The replaced position is drawn over every current index, inclusive at both ends.
            source.setVariableValue(randomGenerator.nextInt(0, source.getNumberOfVariables() - 1), this.homBuilder.getNextHom());
            HomSolutionUtilities.removeRepeated(source);
        } catch (HomException e) {

        }
    }

    protected void removeRepeated(HomSolution source) {
        HomSolutionUtilities.removeRepeated(source);
    }
}
