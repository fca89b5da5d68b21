/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): picks the
 * low-level heuristic of each reproduction, applies it, and rewards it by comparing the offspring
 * with their parents.
 */
package org.hymo.core.heuristicselector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hymo.core.lowlevelheuristic.CrossoverMutationLowLevelHeuristic;
import org.hymo.core.reward.offspringparent.HITODominanceComparator;
import org.uma.jmetal.problem.Problem;
import org.uma.jmetal.solution.Solution;

public abstract class AbstractHeuristicSelector<S extends Solution<?>> {

    protected final List<CrossoverMutationLowLevelHeuristic<S>> lowLevelHeuristics;
    private final HITODominanceComparator<S> rewardFunction;
    private final List<Integer> history = new ArrayList<>();
    /**
     * The number of heuristic applications so far.
     */
    protected int time;

    protected AbstractHeuristicSelector(List<CrossoverMutationLowLevelHeuristic<S>> lowLevelHeuristics, HITODominanceComparator<S> rewardFunction) {
        this.lowLevelHeuristics = lowLevelHeuristics;
        this.rewardFunction = rewardFunction;
    }

    /**
     * The indexes of the heuristics applied, in order.
     */
    public List<Integer> getHistory() {
        return history;
    }

    protected abstract int select();

    protected abstract void reward(int heuristic, double reward);

    /**
     * Applies the selected heuristic to two parents, evaluates the offspring and rewards it.
     */
    public List<S> apply(List<S> parents, Problem<S> problem) {
        time++;
        int heuristic = select();
        history.add(heuristic);
        List<S> offspring = lowLevelHeuristics.get(heuristic).execute(parents);
        offspring.forEach(problem::evaluate);
        reward(heuristic, rewardFunction.compare(parents, offspring));
        return offspring;
    }

    /**
     * Offspring of the mating pool, taken two parents at a time.
     */
    public List<S> reproduce(List<S> matingPool, int offspringSize, Problem<S> problem) {
        List<S> offspring = new ArrayList<>();
        for (int i = 0; offspring.size() < offspringSize; i += 2) {
            offspring.addAll(apply(Arrays.asList(matingPool.get(i % matingPool.size()), matingPool.get((i + 1) % matingPool.size())), problem));
        }
        return new ArrayList<>(offspring.subList(0, offspringSize));
    }
}
