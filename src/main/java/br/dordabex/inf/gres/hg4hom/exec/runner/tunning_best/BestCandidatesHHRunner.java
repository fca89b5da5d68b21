/*
 * Runs one numbered execution of a hyper-heuristic search (NSGA-II or SPEA2 driven by a heuristic
 * selector) over higher-order mutants, taking every setting from the command line. It parses the
 * options, selects the session through MutationSystem, and loads the target class, test class and
 * first-order mutants. It then builds the problem and selector with helpers inherited from
 * ExperimentHomAlgorithmRunner. Finally it runs the algorithm and writes the final solutions, the
 * timing and, when a selector is named, its history into a per-candidate results directory.
 */
package br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.enums.AlgorithmType;
import br.dordabex.inf.gres.hg4hom.exec.enums.SelectionOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomAlgorithmRunner;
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
import org.uma.jmetal.operator.SelectionOperator;

/**
 *
 * Main executor for HHs
 */
public class BestCandidatesHHRunner extends ExperimentHomAlgorithmRunner {

    /**
     * Ends with System.exit(0) after a normal pass and System.exit(1) on an IOException; asking
     * for help and having no session directory both return without calling System.exit.
     */
    public static void main(String[] args) {
        try {
            BestCandidatesHHCommands jct = new BestCandidatesHHCommands();
            JCommander jCommander = new JCommander(jct, args);
            jCommander.setProgramName(BestCandidatesHHRunner.class.getSimpleName());

            // Checks if help command was inserted.
            if (jct.help) {
                jCommander.usage();
                return;
            }

            // Checks if --tournamentSize was inserted for k-Tournament.
            if (jct.selectionOperator.equals(SelectionOperatorType.KTOURNAMENT.getValue())) {
                // A tournament size of 0 counts as not given, so k-tournament selection needs an
                // explicit --tournamentSize. The ParameterException is unchecked and is not caught
                // by the IOException handler.
                if (jct.tournamentSize == 0) {
                    throw new ParameterException("The following option is required: --tournamentSize");
                }
            }

            // Creating a formation for dates
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            // Fixed evaluation budget for every run. SPEA2 spends it in iterations of one
            // population each.
            int maxEvaluations = 2000;

            // Loading configuration
            SelectionOperator selectionOperator = getSelectionOperator(SelectionOperatorType.getEnum(jct.selectionOperator),jct.tournamentSize); // selection operator 

            AlgorithmType algorithmType = AlgorithmType.getEnum(jct.algorithmName);
            // The id names a results subdirectory: the algorithm type alone when no selector is
            // given, otherwise the type and the selector joined by an underscore. Every dash is
            // then removed from the whole string.
            String id = jct.heuristicSelector.isEmpty() ? algorithmType.toString() : algorithmType.toString() + "_" + jct.heuristicSelector;
            id = id.replace("-", "");
            
            System.out.println("Running for " + id);

            // Resolves the session name to the target class name (left) and the test class name
            // (right).
            Pair<String, String> pair = getTargetAndTestClass(jct.sessionName);
            
            Algorithm<List<HomSolution>> algorithm = null;

            System.out.println("Session: " + jct.sessionName);
            System.out.println("Problem: " + jct.problemName);

            // The session is selected first, because the HOME_PATH check and the class lookups
            // that follow are read after this call.
            MutationSystem.setJMutationStructure(jct.sessionName);

            if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
                System.err.println("You must create a session.");
                return;
            }

            ClassInfo targetClass = getClass(pair.getLeft());
            ClassInfo testSet = getTest(pair.getRight());

            // Set from the target class before the first-order mutants are loaded.
            MutationSystem.setMutationSystemPath(targetClass);

            HigherOrderMutationStrategyType strategy = HigherOrderMutationStrategyType.RANDOMLIMITED;

            //First Order Mutants
            ArrayList<Fom> foms = getFoms();
            // The HOM limit is a rounded fraction of the mutant count: 45 first-order mutants with
            // homSize 0.4 give round(18.0) = 18.
            int maxHoms = (int) Math.round(foms.size() * jct.homSize);
            HomProblem problem = getHomProblem(jct.problemName, maxHoms, strategy, foms, targetClass, testSet);

            AbstractHeuristicSelector<HomSolution> heuristicSelector = getHeuristicSelector(jct.heuristicSelector, foms, targetClass, testSet,
                    jct.alpha, jct.beta, jct.slidingWindowSize, jct.decayedFactor, jct.cFRRMAB);

            // Problem, session, id and candidate each add a path level, so different candidates or
            // algorithms do not share a directory.
            String directory = String.format("tunningResults/best_candidates/%s/%s/%s/candidate_%s", problem.toString(), jct.sessionName, id, jct.candidateId);
                        
            int initialRun = 0;

            // When the directory exists, the last recorded run number is read from it; otherwise 0
            // stands for no recorded run.
            if (Files.exists(Paths.get(directory))) {
                initialRun = getTheLastRun(directory);
            }
            
            System.out.println("Started in " + dateFormat.format(new Date()));
            

            // Only the single run numbered jct.run executes, and only when it is beyond the last
            // recorded run. With runs up to 3 saved, --run 5 executes and --run 3 is skipped.
            if (initialRun < jct.run) {

                String run = jct.run + "";

                System.out.println("Run: " + run);

                switch (algorithmType) {
                    case NSGAII:
                        algorithm = new NSGAIIHHBuilder(problem, heuristicSelector)
                                .setSelectionOperator(selectionOperator)
                                .setMaxEvaluations(maxEvaluations)
                                .setPopulationSize(jct.populationSize)
                                .build();
                        break;

                    case SPEA2:
                        // SPEA2 takes iterations, so the budget is divided by the population size
                        // with integer division: 2000 / 100 gives 20, and 2000 / 300 gives 6. The
                        // archive size is a rounded fraction of the population.
                        algorithm = new SPEA2HHBuilder(problem, heuristicSelector)
                                .setSelectionOperator(selectionOperator)
                                .setMaxIterations(maxEvaluations / jct.populationSize)
                                .setPopulationSize(jct.populationSize)
                                .setArchiveSize((int) Math.round(jct.archiveSize * jct.populationSize))
                                .build();
                        break;

                }

                // Saving information
                long runningTime = System.nanoTime();

                // Running
                algorithm.run();

                // Times run() alone, in nanoseconds, leaving out setup and output.
                long computingTime = System.nanoTime() - runningTime;

                List<HomSolution> population = algorithm.getResult();

                printFinalSolutionSet(population, directory, run);

                printComputingTime(computingTime, directory, run);

                // The low-level heuristic history is written only when a selector name was
                // supplied.
                if (!jct.heuristicSelector.isEmpty()) {
                    printLowLevelHeuristicsApplications(heuristicSelector.getHistory(), directory, run);
                }

            } else {
                System.out.println("The run " + jct.run + " was already done.");
            }

            System.out.println("Finished in " + dateFormat.format(new Date()) + "\n\n\n");

            System.exit(0);

        } catch (IOException ex) {
            System.err.println("Error in BestCandidatesRunner. See Details: " + ex.getMessage());
            System.exit(1);
        }
    }
}
