/*
 * Runs a tuning sweep: each candidate command line read from the best-candidates file is parsed
 * into options, then each session is run repeatedly, both with the same settings. For each session
 * it prepares the mutation structure, target and test classes, FOMs and a HOM problem, then picks
 * up after the last completed run in that candidate's result directory. Each run builds a fresh
 * heuristic selector and an NSGA-II or SPEA2 hyper-heuristic, times it, and writes the final
 * population, the time and, when a selector is named, its application history. Finishing every
 * candidate exits with status 0; a configuration or I/O failure exits with status 1.
 */
package br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best.old;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.enums.AlgorithmType;
import br.dordabex.inf.gres.hg4hom.exec.enums.SelectionOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomAlgorithmRunner;
import br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best.BestCandidatesHHCommands;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.util.ConfigurationUtils;

import com.beust.jcommander.JCommander;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.configuration2.ex.ConfigurationException;
import org.hymo.algorithm.multiobjective.nsgaii.NSGAIIHHBuilder;
import org.hymo.algorithm.multiobjective.spea2.SPEA2HHBuilder;
import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.uma.jmetal.algorithm.Algorithm;
import org.uma.jmetal.operator.SelectionOperator;

public class BestCandidatesHHRunner extends ExperimentHomAlgorithmRunner {

    public static void main(String[] args) {
        try {

            // Each returned string is one full candidate command line, parsed below exactly as if
            // it came from the shell.
            List<String> candidates = ConfigurationUtils.getCandidatesFromFile(ConfigurationUtils.BEST_CANDIDATES_HH_TUNNING_FILE);

            ArrayList<String> instances = new ArrayList<>();
            instances.add("Bisect");
            instances.add("Bub");
            instances.add("Find");
            instances.add("Fourballs");
            instances.add("Mid");
            instances.add("Triangulo");
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // The evaluation budget is fixed for every candidate; NSGA-II uses it directly and
            // SPEA2 turns it into iterations.
            int maxEvaluations = 2000;

            for (String candidate : candidates) {
                // Turns "--key=value" into "--key value" and collapses double spaces before
                // splitting, so "--alpha=0.5" yields the tokens "--alpha" and "0.5".
                args = candidate.replace("  ", " ").replace("=", " ").split(" ");
                BestCandidatesHHCommands jct = new BestCandidatesHHCommands();
                JCommander jCommander = new JCommander(jct, args);
                jCommander.setProgramName(BestCandidatesHHRunner.class.getSimpleName());

                System.out.println("Command Line: " + candidate);

                SelectionOperator selectionOperator = getSelectionOperator(SelectionOperatorType.getEnum(jct.selectionOperator), jct.tournamentSize);
                AlgorithmType algorithmType = AlgorithmType.getEnum(jct.algorithmName);
                // The id names the result folder; for example, algorithm text "NSGAII" with
                // selector "FRR-MAB" becomes "NSGAII_FRR-MAB" and then "NSGAII_FRRMAB" below.
                String id = jct.heuristicSelector.isEmpty() ? algorithmType.toString() : algorithmType.toString() + "_" + jct.heuristicSelector;
                //remove "-" characters
                id = id.replace("-", "");
                System.out.println("Running for " + id);
                //To each session
                for (String instance : instances) {
                    String testClassName = "";
                    String targetClassName = "";
                    System.out.println("Session: " + instance);
                    System.out.println("Problem: " + jct.problemName);
                    System.out.println("Starting");

                    // Maps each session to its target and test class; the "Triangulo" session
                    // tests the TryTip class, and an unknown session exits the whole program with
                    // status 1.
                    switch (instance) {
                        case "Bisect":
                            targetClassName = "Bisect";
                            testClassName = "BisectTest";
                            break;
                        case "Bub":
                            targetClassName = "Bub";
                            testClassName = "BubTest";
                            break;
                        case "Cal":
                            targetClassName = "Cal";
                            testClassName = "CalTest";
                            break;
                        case "Find":
                            targetClassName = "Find";
                            testClassName = "FindTest";
                            break;
                        case "Fourballs":
                            targetClassName = "Fourballs";
                            testClassName = "FourballsTest";
                            break;
                        case "Mid":
                            targetClassName = "Mid";
                            testClassName = "MidTest";
                            break;
                        case "Triangulo":
                            targetClassName = "TryTip";
                            testClassName = "TryTipTest";
                            break;
                        default:
                            System.err.println("Not found informations to the session: " + instance);
                            System.exit(1);
                            return;
                    }

                    // Must run before the path check and the class lookups, because it sets the
                    // session's home path they depend on.
                    MutationSystem.setJMutationStructure(instance);
                    if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
                        System.err.println("You must create a session.");
                        // This return leaves main entirely, so the remaining sessions and
                        // candidates are not run either.
                        return;
                    }

                    ClassInfo targetClass = getClass(targetClassName);
                    ClassInfo testSet = getTest(testClassName);
                    MutationSystem.setMutationSystemPath(targetClass);

                    HigherOrderMutationStrategyType strategy = HigherOrderMutationStrategyType.RANDOMLIMITED;
                    ArrayList<Fom> foms = getFoms();
                    // The HOM count is a fraction of the FOMs, rounded; for example, 40 FOMs with
                    // a HOM size of 0.25 gives 10.
                    int maxHoms = (int) Math.round(foms.size() * jct.homSize);
                    HomProblem problem = getHomProblem(jct.problemName, maxHoms, strategy, foms, targetClass, testSet);
                    // Results land in
                    // tunningResults/best_candidates/<problem>/<session>/<id>/candidate_<candidateId>,
                    // one folder per candidate and session.
                    String directory = String.format("tunningResults/best_candidates/%s/%s/%s/candidate_%s", problem.toString(), instance, id, jct.candidateId);
                    //Check if have a run...
                    int initialRun = 0;                    
                    if (Files.exists(Paths.get(directory))) {
                        // Resumes after the highest run already recorded in that folder.
                        initialRun = getTheLastRun(directory);
                    }
                    
                    // Both branches add one, so a new folder starts at run 1 and a folder whose
                    // last run is 4 continues at 5.
                    if(initialRun == 0){
                        initialRun++;
                    } else {
                        System.out.println("Going to next run...");
                        initialRun++;
                    }

                    System.out.println("Started in " + dateFormat.format(new Date()));
                    //num of repetitions
                    for (int i = initialRun; i < 11; i++) {
                        String run = i + "";
                        System.out.println("Run: " + run);
                        Algorithm<List<HomSolution>> algorithm = null;
                        // A new selector per run keeps each run's recorded history separate.
                        AbstractHeuristicSelector<HomSolution> heuristicSelector = getHeuristicSelector(jct.heuristicSelector,
                                foms, targetClass, testSet, jct.alpha, jct.beta, jct.slidingWindowSize, jct.decayedFactor, jct.cFRRMAB);
                        switch (algorithmType) {
                            case NSGAII:
                                algorithm = new NSGAIIHHBuilder(problem, heuristicSelector).setSelectionOperator(selectionOperator).setMaxEvaluations(maxEvaluations).setPopulationSize(jct.populationSize).build();
                                break;
                            case SPEA2:
                                // SPEA2 spends the same budget in iterations of one population
                                // each, and its archive is a fraction of the population,
                                // e.g. 0.5 × 100 = 50.
                                algorithm = new SPEA2HHBuilder(problem, heuristicSelector).setSelectionOperator(selectionOperator).setMaxIterations(maxEvaluations / jct.populationSize).setPopulationSize(jct.populationSize).setArchiveSize((int) Math.round(jct.archiveSize * jct.populationSize)).build();
                                break;
                        }

                        // Only algorithm.run() is timed, in nanoseconds; building the algorithm
                        // and writing files are excluded.
                        long runningTime = System.nanoTime();
                        algorithm.run();
                        long computingTime = System.nanoTime() - runningTime;

                        List<HomSolution> population = algorithm.getResult();

                        printFinalSolutionSet(population, directory, run);
                        printComputingTime(computingTime, directory, run);
                        // An empty selector name means no hyper-heuristic history exists to write.
                        if (!jct.heuristicSelector.isEmpty()) {
                            printLowLevelHeuristicsApplications(heuristicSelector.getHistory(), directory, run);
                        }
                    }
                    System.out.println("Finished in " + dateFormat.format(new Date()) + "\n\n\n");
                }
            }

            // Exits explicitly once every candidate, session and run is done.
            System.exit(0);

        } catch (ConfigurationException | IOException ex) {
            System.err.println("Error in BestCandidatesRunner. See Details: " + ex.getMessage());
            System.exit(1);
        }
    }
}
