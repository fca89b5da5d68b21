/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): builds jMetal's
 * NSGA-II whose reproduction applies the low-level heuristics the selector picks.
 */
package org.hymo.algorithm.multiobjective.nsgaii;

import java.util.List;

import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.uma.jmetal.algorithm.multiobjective.nsgaii.NSGAII;
import org.uma.jmetal.operator.SelectionOperator;
import org.uma.jmetal.operator.impl.crossover.NullCrossover;
import org.uma.jmetal.operator.impl.mutation.NullMutation;
import org.uma.jmetal.operator.impl.selection.BinaryTournamentSelection;
import org.uma.jmetal.problem.Problem;
import org.uma.jmetal.solution.Solution;
import org.uma.jmetal.util.evaluator.impl.SequentialSolutionListEvaluator;

public class NSGAIIHHBuilder<S extends Solution<?>> {

    private final Problem<S> problem;
    private final AbstractHeuristicSelector<S> heuristicSelector;
    private SelectionOperator<List<S>, S> selectionOperator = new BinaryTournamentSelection<>();
    private int maxEvaluations = 25000;
    private int populationSize = 100;

    public NSGAIIHHBuilder(Problem<S> problem, AbstractHeuristicSelector<S> heuristicSelector) {
        this.problem = problem;
        this.heuristicSelector = heuristicSelector;
    }

    public NSGAIIHHBuilder<S> setSelectionOperator(SelectionOperator<List<S>, S> selectionOperator) {
        this.selectionOperator = selectionOperator;
        return this;
    }

    public NSGAIIHHBuilder<S> setMaxEvaluations(int maxEvaluations) {
        this.maxEvaluations = maxEvaluations;
        return this;
    }

    public NSGAIIHHBuilder<S> setPopulationSize(int populationSize) {
        this.populationSize = populationSize;
        return this;
    }

    public NSGAII<S> build() {
        return new NSGAII<S>(problem, maxEvaluations, populationSize, new NullCrossover<>(), new NullMutation<>(),
                selectionOperator, new SequentialSolutionListEvaluator<>()) {
            @Override
            protected List<S> reproduction(List<S> matingPool) {
                return heuristicSelector.reproduce(matingPool, getMaxPopulationSize(), getProblem());
            }
        };
    }
}
