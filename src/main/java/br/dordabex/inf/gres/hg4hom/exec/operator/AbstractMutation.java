/*
 * Generic base for mutation operators on any jMetal solution: it stores a non-negative
 * probability, holds the shared random generator, and offers onExecute as a null check that
 * subclasses run before mutating.
 */
package br.dordabex.inf.gres.hg4hom.exec.operator;

import org.uma.jmetal.operator.MutationOperator;
import org.uma.jmetal.solution.Solution;
import org.uma.jmetal.util.JMetalException;
import org.uma.jmetal.util.pseudorandom.JMetalRandom;

public abstract class AbstractMutation<S extends Solution<?>> implements MutationOperator<S> {

    protected double probability;
    protected JMetalRandom randomGenerator;

    public AbstractMutation(double probability) {
        // Only negatives are rejected; a probability above 1 is kept and makes the usual
        // comparison with nextDouble always succeed.
        if (probability < 0) {
            throw new JMetalException("Mutation probability is negative: " + probability);
        }
        this.probability = probability;
        this.randomGenerator = JMetalRandom.getInstance();
    }

    public double getProbability() {
        return probability;
    }

    /**
     * Checks for the validity of some parameters.
     *
     * @param source
     */
    protected void onExecute(S source) {
        // Subclasses rely on this throw so their own code can dereference the solution without
        // further checks.
        if (source == null) {
            throw new JMetalException("Null parameter");
        }
    }
}
