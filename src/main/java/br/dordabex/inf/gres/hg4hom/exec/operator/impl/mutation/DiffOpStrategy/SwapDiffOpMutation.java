/*
 * Mutation that, with the configured probability, replaces one randomly chosen mutant of the
 * solution with a new one from a DIFFOP-strategy builder, editing in place and returning the same
 * object.
 */
package br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.DiffOpStrategy;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.operator.AbstractHomMutation;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import java.util.ArrayList;

public class SwapDiffOpMutation extends AbstractHomMutation {

    public SwapDiffOpMutation(double probability, ArrayList<Fom> foms, ClassInfo className, ClassInfo testSet) {
        super(probability, SelectionStrategyFactory.getInstance().getStrategySelector(HigherOrderMutationStrategyType.DIFFOP, foms), className, testSet);
    }

    @Override
    public HomSolution execute(HomSolution source) {
        onExecute(source);

        if (randomGenerator.nextDouble() <= probability) {
            // Because swapVariable removes repeats afterwards, drawing a mutant already present
            // can shrink the solution by one.
            this.swapVariable(source);
        }

        return source;
    }

}
