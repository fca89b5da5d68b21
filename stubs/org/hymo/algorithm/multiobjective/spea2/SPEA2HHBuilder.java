/*
 * Stand-in for a class of the hyper-heuristic framework (not served by any registry): builds jMetal's
 * SPEA2 with an archive of its own size, whose reproduction applies the low-level heuristics the
 * selector picks.
 */
package org.hymo.algorithm.multiobjective.spea2;

import java.util.ArrayList;
import java.util.List;

import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.uma.jmetal.algorithm.multiobjective.spea2.SPEA2;
import org.uma.jmetal.algorithm.multiobjective.spea2.util.EnvironmentalSelection;
import org.uma.jmetal.operator.SelectionOperator;
import org.uma.jmetal.operator.impl.crossover.NullCrossover;
import org.uma.jmetal.operator.impl.mutation.NullMutation;
import org.uma.jmetal.operator.impl.selection.BinaryTournamentSelection;
import org.uma.jmetal.problem.Problem;
import org.uma.jmetal.solution.Solution;
import org.uma.jmetal.util.evaluator.impl.SequentialSolutionListEvaluator;
import org.uma.jmetal.util.solutionattribute.impl.StrengthRawFitness;

public class SPEA2HHBuilder<S extends Solution<?>> {

    private final Problem<S> problem;
    private final AbstractHeuristicSelector<S> heuristicSelector;
    private SelectionOperator<List<S>, S> selectionOperator = new BinaryTournamentSelection<>();
    private int maxIterations = 250;
    private int populationSize = 100;
    private int archiveSize = 100;

    public SPEA2HHBuilder(Problem<S> problem, AbstractHeuristicSelector<S> heuristicSelector) {
        this.problem = problem;
        this.heuristicSelector = heuristicSelector;
    }

    public SPEA2HHBuilder<S> setSelectionOperator(SelectionOperator<List<S>, S> selectionOperator) {
        this.selectionOperator = selectionOperator;
        return this;
    }

    public SPEA2HHBuilder<S> setMaxIterations(int maxIterations) {
        this.maxIterations = maxIterations;
        return this;
    }

    public SPEA2HHBuilder<S> setPopulationSize(int populationSize) {
        this.populationSize = populationSize;
        return this;
    }

    public SPEA2HHBuilder<S> setArchiveSize(int archiveSize) {
        this.archiveSize = archiveSize;
        return this;
    }

    public SPEA2<S> build() {
        EnvironmentalSelection<S> environmentalSelection = new EnvironmentalSelection<>(archiveSize);
        StrengthRawFitness<S> strengthRawFitness = new StrengthRawFitness<>();
        return new SPEA2<S>(problem, maxIterations, populationSize, new NullCrossover<>(), new NullMutation<>(),
                selectionOperator, new SequentialSolutionListEvaluator<>()) {
            @Override
            protected List<S> selection(List<S> population) {
                List<S> union = new ArrayList<>(archive);
                union.addAll(population);
                strengthRawFitness.computeDensityEstimator(union);
                archive = environmentalSelection.execute(union);
                return archive;
            }

            @Override
            protected List<S> reproduction(List<S> population) {
                List<S> matingPool = new ArrayList<>();
                while (matingPool.size() < getMaxPopulationSize()) {
                    matingPool.add(selectionOperator.execute(population));
                }
                return heuristicSelector.reproduce(matingPool, getMaxPopulationSize(), getProblem());
            }
        };
    }
}
