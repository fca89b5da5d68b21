/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): rewards a
 * heuristic by comparing its offspring with their parents by Pareto dominance.
 */
package org.hymo.core.reward.offspringparent;

import java.util.List;

import org.uma.jmetal.solution.Solution;
import org.uma.jmetal.util.comparator.DominanceComparator;

public class HITODominanceComparator<S extends Solution<?>> {

    private final DominanceComparator<S> dominance = new DominanceComparator<>();

    /**
     * The mean over offspring-parent pairs of +1 where the child dominates the parent, -1 where
     * the parent dominates the child and 0 otherwise.
     */
    public double compare(List<S> parents, List<S> offspring) {
        double sum = 0;
        for (S child : offspring) {
            for (S parent : parents) {
                sum -= dominance.compare(child, parent);
            }
        }
        return offspring.isEmpty() || parents.isEmpty() ? 0 : sum / (offspring.size() * parents.size());
    }
}
