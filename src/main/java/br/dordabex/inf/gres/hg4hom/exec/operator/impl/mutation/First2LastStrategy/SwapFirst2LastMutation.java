/*
 * Mutation operator that, with the configured probability, applies one swapVariable edit to a
 * solution, using a selector built for the FIRST2LAST strategy over the given foms list.
 */
package br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.First2LastStrategy;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.operator.AbstractHomMutation;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import java.util.ArrayList;

public class SwapFirst2LastMutation extends AbstractHomMutation {

    public SwapFirst2LastMutation(double probability, ArrayList<Fom> foms, ClassInfo className, ClassInfo testSet) {
        super(probability, SelectionStrategyFactory.getInstance().getStrategySelector(HigherOrderMutationStrategyType.FIRST2LAST, foms), className, testSet);
    }

    @Override
    public HomSolution execute(HomSolution source) {
        // Runs first on every call, whether or not the swap happens.
        onExecute(source);
        // With probability 0.3, a draw of 0.2 swaps a variable and a draw of 0.7 leaves source as
        // it was.
        if (randomGenerator.nextDouble() <= probability) {
            //swap
            swapVariable(source);
        }

        // Returns the very object passed in.
        return source;
    }
}
