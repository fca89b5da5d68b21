/*
 * Mutation that, with the configured probability, appends one new higher order mutant to the
 * solution in place and returns the same object, using a builder driven by the DIFFOP selection
 * strategy over the supplied first order mutants.
 */
package br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.DiffOpStrategy;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.operator.AbstractHomMutation;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import java.util.ArrayList;

public class AddDiffOpMutation extends AbstractHomMutation {

    public AddDiffOpMutation(double probability, ArrayList<Fom> foms, ClassInfo className, ClassInfo testSet) {
        // The strategy is fixed to DIFFOP; only the first order mutant list varies between
        // instances.
        super(probability, SelectionStrategyFactory.getInstance().getStrategySelector(HigherOrderMutationStrategyType.DIFFOP, foms), className, testSet);
    }

    @Override
    public HomSolution execute(HomSolution source) {
        onExecute(source);

        // A draw at or below the probability mutates; with probability 1 every call adds a mutant.
        if (randomGenerator.nextDouble() <= probability) {
            this.addVariable(source);
        }

        return source;
    }

}
