package br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation;

import br.dordabex.inf.gres.hg4hom.exec.operator.AbstractMutation;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;

/**
 * Mutation operator that removes a randomly chosen variable from a
 * HomSolution, keeping at least one variable.
 *
 */
public class RemoveHomMutation<S extends HomSolution> extends AbstractMutation<S> {

    /**
     * Create a new instance of the RemoveHomMutation.
     *
     * @param mutationProbability The probability of mutation.
     */
    public RemoveHomMutation(double mutationProbability) {
        // Removes one random variable in place when the draw is at most the probability.
        super(mutationProbability);
    }

    /**
     * Execute the operation.
     *
     * @param source The solution to mutate.
     * @return The mutated solution.
     */
    @Override
    public S execute(S source) {
        onExecute(source);

        // Single-variable solutions are returned untouched, so a solution never loses its last
        // variable.
        if (randomGenerator.nextDouble() <= this.probability && source.getNumberOfVariables() > 1) {
            source.removeVariable(randomGenerator.nextInt(0, source.getNumberOfVariables() - 1));
        }
        return source;
    }
}
