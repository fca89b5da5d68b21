/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): picks a
 * heuristic uniformly at random; rewards are kept but do not steer the choice.
 */
package org.hymo.core.heuristicselector.random;

import java.util.List;

import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.hymo.core.lowlevelheuristic.CrossoverMutationLowLevelHeuristic;
import org.hymo.core.reward.offspringparent.HITODominanceComparator;
import org.hymo.core.rewardrepository.RankedBased;
import org.uma.jmetal.solution.Solution;
import org.uma.jmetal.util.pseudorandom.JMetalRandom;

public class Random<S extends Solution<?>> extends AbstractHeuristicSelector<S> {

    private final RankedBased repository;

    public Random(List<CrossoverMutationLowLevelHeuristic<S>> lowLevelHeuristics, HITODominanceComparator<S> rewardFunction, RankedBased repository) {
        super(lowLevelHeuristics, rewardFunction);
        this.repository = repository;
    }

    @Override
    protected int select() {
        return JMetalRandom.getInstance().nextInt(0, lowLevelHeuristics.size() - 1);
    }

    @Override
    protected void reward(int heuristic, double reward) {
        repository.record(heuristic, reward);
    }
}
