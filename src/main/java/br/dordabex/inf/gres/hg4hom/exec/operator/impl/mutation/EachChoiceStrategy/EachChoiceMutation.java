/*
 * Mutation operator that, with the configured probability, applies one of three edits to a
 * solution (add, swap or remove), picked by a second random draw, using a selector built for the
 * EACHCHOICE strategy over the given foms list.
 */
package br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.EachChoiceStrategy;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.operator.AbstractHomMutation;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import java.util.ArrayList;

public class EachChoiceMutation extends AbstractHomMutation {

    public EachChoiceMutation(double probability, ArrayList<Fom> foms, ClassInfo className, ClassInfo testSet) {
        super(probability, SelectionStrategyFactory.getInstance().getStrategySelector(HigherOrderMutationStrategyType.EACHCHOICE, foms), className, testSet);
    }

    @Override
    public HomSolution execute(HomSolution source) {
        // Called before any draw, so it runs on every call, whether or not an edit follows.
        onExecute(source);
        // Only a draw less than or equal to probability leads to an edit; any other draw returns
        // source as it came in.
        if (randomGenerator.nextDouble() <= probability) {
            // The value picks a case below; a value matching none of them falls through the switch
            // and leaves the solution as it was.
            int random = randomGenerator.nextInt(0, 2);

            switch (random) {
                case 0:
                    //add
                    addVariable(source);
                    break;
                case 1:
                    //swap
                    swapVariable(source);
                    break;
                case 2: {
                    //remove
                    removeVariable(source);
                    break;
                }
            }
        }
        // Returns the same object it received, so callers see any edit made on source.
        return source;
    }
}
