/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): a low-level
 * heuristic that applies a crossover, then a mutation to each offspring.
 */
package org.hymo.core.lowlevelheuristic;

import java.util.List;

import org.uma.jmetal.operator.CrossoverOperator;
import org.uma.jmetal.operator.MutationOperator;
import org.uma.jmetal.solution.Solution;

public class CrossoverMutationLowLevelHeuristic<S extends Solution<?>> {

    private final CrossoverOperator<S> crossover;
    private final MutationOperator<S> mutation;

    public CrossoverMutationLowLevelHeuristic(CrossoverOperator<S> crossover, MutationOperator<S> mutation) {
        this.crossover = crossover;
        this.mutation = mutation;
    }

    public List<S> execute(List<S> parents) {
        List<S> offspring = crossover.execute(parents);
        for (S child : offspring) {
            mutation.execute(child);
        }
        return offspring;
    }
}
