/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): Fitness-Rate-
 * Rank based Multi-Armed Bandit. The rewards of the sliding window are ranked, decayed by rank and
 * normalised, and the heuristic with the best rate plus exploration term is picked; one not in the
 * window is picked first.
 */
package org.hymo.core.heuristicselector.memorytunning.mab;

import java.util.List;

import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.hymo.core.lowlevelheuristic.CrossoverMutationLowLevelHeuristic;
import org.hymo.core.reward.offspringparent.HITODominanceComparator;
import org.hymo.core.rewardrepository.SlidingWindow;
import org.uma.jmetal.solution.Solution;

public class FRRMAB<S extends Solution<?>> extends AbstractHeuristicSelector<S> {

    private final SlidingWindow window;
    private final double decayFactor;
    private final double scalingFactor;

    public FRRMAB(List<CrossoverMutationLowLevelHeuristic<S>> lowLevelHeuristics, HITODominanceComparator<S> rewardFunction, SlidingWindow window, double decayFactor, double scalingFactor) {
        super(lowLevelHeuristics, rewardFunction);
        this.window = window;
        this.decayFactor = decayFactor;
        this.scalingFactor = scalingFactor;
    }

    @Override
    protected int select() {
        int[] counts = window.getCounts();
        double[] sums = window.getRewardSums();
        int total = 0;
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] == 0) {
                return i;
            }
            total += counts[i];
        }
        double[] decayed = new double[sums.length];
        double decayedSum = 0;
        for (int i = 0; i < sums.length; i++) {
            int rank = 0;
            for (double other : sums) {
                rank += other > sums[i] ? 1 : 0;
            }
            decayed[i] = Math.pow(decayFactor, rank) * sums[i];
            decayedSum += decayed[i];
        }
        int best = 0;
        double bestScore = Double.NEGATIVE_INFINITY;
        for (int i = 0; i < counts.length; i++) {
            double rate = decayedSum == 0 ? 0 : decayed[i] / decayedSum;
            double score = rate + scalingFactor * Math.sqrt(2 * Math.log(total) / counts[i]);
            if (score > bestScore) {
                best = i;
                bestScore = score;
            }
        }
        return best;
    }

    @Override
    protected void reward(int heuristic, double reward) {
        window.record(heuristic, reward);
    }
}
