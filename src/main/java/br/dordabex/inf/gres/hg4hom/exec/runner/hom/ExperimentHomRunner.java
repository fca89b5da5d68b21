/*
 * Command-line entry point that performs one numbered run of a search for higher-order mutants and
 * stores its results. main parses options into ExperimentHomCommands, resolves the session to a
 * target and test class the same way init does, loads the first-order mutants and builds a
 * HomProblem with the RANDOMLIMITED strategy. When a heuristic selector is named, it builds a
 * hyper-heuristic NSGA-II or SPEA2 over the shared low-level heuristics. Otherwise it builds plain
 * NSGA-II from one crossover and one mutation operator. Results, computing time and, for
 * hyper-heuristics, the heuristic history are written under a directory keyed by problem, session,
 * algorithm id and candidate.
 */
package br.dordabex.inf.gres.hg4hom.exec.runner.hom;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.enums.AlgorithmType;
import br.dordabex.inf.gres.hg4hom.exec.enums.CrossoverOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.enums.SelectionOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;

import com.beust.jcommander.JCommander;
import com.beust.jcommander.ParameterException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.hymo.algorithm.multiobjective.nsgaii.NSGAIIHHBuilder;
import org.hymo.algorithm.multiobjective.spea2.SPEA2HHBuilder;
import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.uma.jmetal.algorithm.Algorithm;
import org.uma.jmetal.algorithm.multiobjective.nsgaii.NSGAIIBuilder;
import org.uma.jmetal.operator.CrossoverOperator;
import org.uma.jmetal.operator.MutationOperator;
import org.uma.jmetal.operator.SelectionOperator;

public class ExperimentHomRunner extends ExperimentHomAlgorithmRunner {

    /**
     * The main method.
     *
     * @param args
     */
    public static void main(String[] args) {

        try {
            // Parameter configuration with jcommander library
            ExperimentHomCommands jct = new ExperimentHomCommands();
            // JCommander fills jct from args. A parsing failure throws ParameterException, which
            // the IOException handler below does not catch, so it ends main with that exception.
            JCommander jCommander = new JCommander(jct, args);
            jCommander.setProgramName(ExperimentHomRunner.class.getSimpleName());

            // Help short-circuits every other check. KTOURNAMENT needs a nonzero size because
            // getSelectionOperator passes it straight to TournamentSelection.
            if (jct.help) {
                jCommander.usage();
                return;
            } else if (jct.selectionOperator.equals(SelectionOperatorType.KTOURNAMENT.getValue())
                    && jct.tournamentSize == 0) {
                throw new ParameterException("The following option is required: --tournamentSize");
            }

            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            //Final Parameters Definition
            int maxEvaluations = 60000;
            // The evaluation budget and the strategy are fixed here and are not taken from the
            // command line.
            HigherOrderMutationStrategyType strategy = HigherOrderMutationStrategyType.RANDOMLIMITED;

            AlgorithmType algorithmType = AlgorithmType.getEnum(jct.algorithmName);

            // The id is the algorithm name, followed by an underscore and the selector name when
            // one is given. Every hyphen is then removed, so a value like NSGA-II with selector CF
            // would become NSGAII_CF.
            String id = jct.heuristicSelector != null && !jct.heuristicSelector.isEmpty()
                    ? algorithmType.toString() + "_" + jct.heuristicSelector
                    : algorithmType.toString();

            id = id.replace("-", "");

            System.out.println("Running for " + id);

            /*Inputs*/
            Pair<String, String> pair = getTargetAndTestClass(jct.sessionName);

            System.out.println("Session: " + jct.sessionName);
            System.out.println("Problem: " + jct.problemName);

            MutationSystem.setJMutationStructure(jct.sessionName);

            // Unlike init, a missing session home is reported on stderr, and main returns without
            // calling System.exit.
            if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
                System.err.println("You must create a session.");
                return;
            }

            ClassInfo targetClass = getClass(pair.getLeft());
            ClassInfo testSet = getTest(pair.getRight());

            MutationSystem.setMutationSystemPath(targetClass);

            ArrayList<Fom> foms = getFoms();
            // maxHoms is homSize times the number of first-order mutants, rounded. For example, 40
            // mutants with homSize 0.25 give 10, while 15 mutants at 0.3 give 4.5, which rounds to
            // 5.
            int maxHoms = (int) Math.round(foms.size() * jct.homSize);
            HomProblem problem = getHomProblem(jct.problemName, maxHoms, strategy, foms, targetClass, testSet);

            // problem.toString() is part of the path, so output lands under
            // FinalResults/problem/session/id/candidate_candidateId.
            String directory = String.format("FinalResults/%s/%s/%s/candidate_%s", problem.toString(), jct.sessionName, id, jct.candidateId);

            int lastRun = 0;

            if (Files.exists(Paths.get(directory))) {
                lastRun = getTheLastRun(directory);
            }

            System.out.println("Started in " + dateFormat.format(new Date()));

            // A run executes only when its number exceeds what getTheLastRun reports for an
            // existing directory. With no directory, lastRun stays 0, so any run of 1 or higher
            // proceeds, while a number at or below the stored last run is skipped.
            if (lastRun < jct.run) {

                // The run number becomes the label passed to every print method below.
                String run = jct.run + "";
                System.out.println("Run: " + run);

                Algorithm<List<HomSolution>> algorithm = null;

                AbstractHeuristicSelector<HomSolution> heuristicSelector = null;

                SelectionOperator selectionOperator = getSelectionOperator(SelectionOperatorType.getEnum(jct.selectionOperator), jct.tournamentSize);

                // Both branches use the same selection operator. A non-empty selector name
                // switches to the hyper-heuristic builders, which take the selector in place of
                // fixed crossover and mutation operators.
                if (jct.heuristicSelector != null && !jct.heuristicSelector.isEmpty()) {

                    heuristicSelector = getHeuristicSelector(jct.heuristicSelector, foms, targetClass, testSet, jct.alpha, jct.beta, jct.slidingWindowSize, jct.decayedFactor, jct.cFRRMAB);

                    switch (algorithmType) {
                        case NSGAII:
                            algorithm = new NSGAIIHHBuilder(problem, heuristicSelector)
                                    .setSelectionOperator(selectionOperator)
                                    .setMaxEvaluations(maxEvaluations)
                                    .setPopulationSize(jct.populationSize)
                                    .build();
                            break;
                        case SPEA2:
                            // SPEA2 counts iterations rather than evaluations, so the budget is
                            // divided by the population size: 60000 with population 100 gives 600,
                            // and integer division drops the remainder. archiveSize is a fraction
                            // of the population, so 0.5 gives an archive of 50.
                            algorithm = new SPEA2HHBuilder(problem, heuristicSelector)
                                    .setSelectionOperator(selectionOperator)
                                    .setMaxIterations(maxEvaluations / jct.populationSize)
                                    .setPopulationSize(jct.populationSize)
                                    .setArchiveSize((int) Math.round(jct.archiveSize * jct.populationSize))
                                    .build();
                            break;
                    }

                } else {

                    // Crossover is always single-point in this branch; only the mutation operator
                    // comes from the command line.
                    CrossoverOperator crossoverOperator = getCrossoverOperator(jct.crossoverProbability, CrossoverOperatorType.SINGLE_POINT);
                    MutationOperator mutationOperator = getMutationOperator(jct.mutationProbability, MutationOperatorType.getEnum(jct.mutationOperator), foms, targetClass, testSet);

                    switch (algorithmType) {
                        case NSGAII:
                            algorithm = new NSGAIIBuilder(problem, crossoverOperator, mutationOperator)
                                    .setSelectionOperator(selectionOperator)
                                    .setMaxEvaluations(maxEvaluations)
                                    .setPopulationSize(jct.populationSize)
                                    .build();
                            break;
                        default:
                            // Without a selector only NSGA-II is supported, and any other
                            // algorithm exits with status 1.
                            System.err.println("The algorithm " + algorithmType + " needs a heuristic selector.");
                            System.exit(1);
                            return;
                    }
                }
                // Timing covers only algorithm.run(), in nanoseconds, and excludes setup and
                // output.
                long runningTime = System.nanoTime();

                algorithm.run();

                long computingTime = System.nanoTime() - runningTime;

                List<HomSolution> population = algorithm.getResult();

                printFinalSolutionSet(population, directory, run);

                printComputingTime(computingTime, directory, run);

                // History is written only for hyper-heuristic runs, the only case where
                // heuristicSelector was assigned.
                if (jct.heuristicSelector != null && !jct.heuristicSelector.isEmpty()) {
                    printLowLevelHeuristicsApplications(heuristicSelector.getHistory(), directory, run);
                }

            } else {
                System.out.println("The run " + jct.run + " was already done.");
            }

            System.out.println("Finished in " + dateFormat.format(new Date()) + "\n\n\n");

            // Exits with status 0 after either a completed run or a skipped one.
            System.exit(0);

        } catch (IOException ex) {
            // Only IOException is handled here, by reporting it and exiting with status 1; any
            // other exception propagates out of main.
            System.err.println("Error in ExperimentHomRunner. See Details: " + ex.getMessage());
            System.exit(1);
        }
    }

}
