/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): the Choice
 * Function picks the heuristic with the best alpha * performance + beta * time since last use.
 */
package org.hymo.core.heuristicselector.rankedbased;

import java.util.List;

import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.hymo.core.lowlevelheuristic.CrossoverMutationLowLevelHeuristic;
import org.hymo.core.reward.offspringparent.HITODominanceComparator;
import org.hymo.core.rewardrepository.RankedBased;
import org.uma.jmetal.solution.Solution;

public class ChoiceFunction<S extends Solution<?>> extends AbstractHeuristicSelector<S> {

    private final RankedBased repository;
    private final double alpha;
    private final double beta;
    private final int[] lastUse;

    public ChoiceFunction(List<CrossoverMutationLowLevelHeuristic<S>> lowLevelHeuristics, HITODominanceComparator<S> rewardFunction, RankedBased repository, double alpha, double beta) {
        super(lowLevelHeuristics, rewardFunction);
        this.repository = repository;
        this.alpha = alpha;
        this.beta = beta;
        this.lastUse = new int[lowLevelHeuristics.size()];
    }

    @Override
    protected int select() {
        int best = 0;
        for (int i = 1; i < lastUse.length; i++) {
            if (score(i) > score(best)) {
                best = i;
            }
        }
        lastUse[best] = time;
        return best;
    }

    private double score(int heuristic) {
        return alpha * repository.getReward(heuristic) + beta * (time - lastUse[heuristic]);
    }

    @Override
    protected void reward(int heuristic, double reward) {
        repository.record(heuristic, reward);
    }
}
