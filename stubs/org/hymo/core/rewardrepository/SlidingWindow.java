/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): the rewards
 * of the latest heuristic applications, at most size of them.
 */
package org.hymo.core.rewardrepository;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

public class SlidingWindow {

    private final int size;
    private final int numberOfHeuristics;
    private final Deque<double[]> window = new ArrayDeque<>();

    public SlidingWindow(List<?> lowLevelHeuristics, int size) {
        this.numberOfHeuristics = lowLevelHeuristics.size();
        this.size = size;
    }

    public void record(int heuristic, double reward) {
        window.addLast(new double[]{heuristic, reward});
        if (window.size() > size) {
            window.removeFirst();
        }
    }

    /**
     * How many times each heuristic stands in the window.
     */
    public int[] getCounts() {
        int[] counts = new int[numberOfHeuristics];
        window.forEach(entry -> counts[(int) entry[0]]++);
        return counts;
    }

    /**
     * The sum of the rewards of each heuristic in the window.
     */
    public double[] getRewardSums() {
        double[] sums = new double[numberOfHeuristics];
        window.forEach(entry -> sums[(int) entry[0]] += entry[1]);
        return sums;
    }
}
