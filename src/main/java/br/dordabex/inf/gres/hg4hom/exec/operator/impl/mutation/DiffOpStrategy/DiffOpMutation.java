/*
 * Mutation that, with the configured probability, applies one randomly chosen edit to the solution
 * in place: add a new mutant, replace one at a random position, or remove one. New mutants come
 * from a builder using the DIFFOP strategy over the supplied first order mutants, and the same
 * object is returned whether or not it changed.
 */
package br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.DiffOpStrategy;

import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.operator.AbstractHomMutation;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import java.util.ArrayList;

public class DiffOpMutation extends AbstractHomMutation {

    public DiffOpMutation(double probability, ArrayList<Fom> foms, ClassInfo className, ClassInfo testSet) {
        super(probability, SelectionStrategyFactory.getInstance().getStrategySelector(HigherOrderMutationStrategyType.DIFFOP, foms), className, testSet);
    }

    @Override
    public HomSolution execute(HomSolution source) {
        onExecute(source);

        // The probability gates the whole step; once it passes, exactly one of the three edits is
        // attempted.
        if (randomGenerator.nextDouble() <= probability) {

            //pick one of add, swap or remove at random
            int random = randomGenerator.nextInt(0, 2);

            // jMetal's nextInt bounds are inclusive, so 0, 1 and 2 are each chosen with equal
            // chance.
            switch (random) {
                case 0:
                    this.addVariable(source);
                    break;
                case 1:
                    this.swapVariable(source);
                    break;
                // On a one-variable solution this case is drawn but removeVariable changes
                // nothing.
                case 2:
                    this.removeVariable(source);
                    break;
            }

        }

        return source;
    }

}
