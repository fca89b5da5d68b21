/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): the latest
 * reward of each low-level heuristic.
 */
package org.hymo.core.rewardrepository;

import java.util.List;

public class RankedBased {

    private final double[] rewards;

    public RankedBased(List<?> lowLevelHeuristics) {
        rewards = new double[lowLevelHeuristics.size()];
    }

    public void record(int heuristic, double reward) {
        rewards[heuristic] = reward;
    }

    public double getReward(int heuristic) {
        return rewards[heuristic];
    }
}
