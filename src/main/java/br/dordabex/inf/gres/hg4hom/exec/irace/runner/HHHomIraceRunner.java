/*
 * Runs one hyper-heuristic search over higher-order mutants for a single parameter configuration.
 * It maps the session name to a target and a test class and loads that session's first-order
 * mutants. It sizes the problem from the mutant count and builds NSGA-II or SPEA2 around a
 * heuristic selector. It then times the run and writes the final solutions and the computing time
 * for the candidate id. Success ends with System.exit(0), and an unknown session or an IOException
 * ends with status 1. A missing session home only prints a message and returns.
 */
package br.dordabex.inf.gres.hg4hom.exec.irace.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.enums.AlgorithmType;
import br.dordabex.inf.gres.hg4hom.exec.enums.SelectionOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.irace.HookRunCommands;
import br.dordabex.inf.gres.hg4hom.exec.irace.IHookRun;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomAlgorithmRunner;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hymo.algorithm.multiobjective.nsgaii.NSGAIIHHBuilder;
import org.hymo.algorithm.multiobjective.spea2.SPEA2HHBuilder;
import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.uma.jmetal.algorithm.Algorithm;
import org.uma.jmetal.operator.SelectionOperator;

public class HHHomIraceRunner extends ExperimentHomAlgorithmRunner implements IHookRun {

    @Override
    public void run(HookRunCommands jct) {
        try {
            // Each known session sets both class names and overwrites whatever the command held;
            // "Triangulo" is the one session whose class names differ from the session name.
            switch (jct.sessionName) {
                case "Bisect":
                    jct.targetClassName = "Bisect";
                    jct.testClassName = "BisectTest";
                    break;
                case "Bub":
                    jct.targetClassName = "Bub";
                    jct.testClassName = "BubTest";
                    break;
                case "Cal":
                    jct.targetClassName = "Cal";
                    jct.testClassName = "CalTest";
                    break;
                case "Find":
                    jct.targetClassName = "Find";
                    jct.testClassName = "FindTest";
                    break;
                case "Fourballs":
                    jct.targetClassName = "Fourballs";
                    jct.testClassName = "FourballsTest";
                    break;
                case "Mid":
                    jct.targetClassName = "Mid";
                    jct.testClassName = "MidTest";
                    break;
                case "Triangulo":
                    jct.targetClassName = "TryTip";
                    jct.testClassName = "TryTipTest";
                    break;
                default:
                    System.err.println("Not found informations to the session: " + jct.sessionName);
                    System.exit(1);
                    return;
            }

            // Runs before HOME_PATH is checked and before any class or mutant lookup, so those
            // steps all see the structure for this session.
            MutationSystem.setJMutationStructure(jct.sessionName);

            if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
                System.err.println("You must create a session.");
                return;
            }

            ClassInfo targetClass = this.getClass(jct.targetClassName);
            ClassInfo testSet = this.getTest(jct.testClassName);
            MutationSystem.setMutationSystemPath(targetClass);
            ArrayList<Fom> foms = this.getFoms();
            // Scales the number of first-order mutants by homSize and rounds to the nearest whole
            // number. For example, 40 FOMs with homSize 0.25 give 10. With no FOMs, or a very
            // small homSize, the result is 0.
            int maxHoms = (int) Math.round(foms.size() * jct.homSize);
            HigherOrderMutationStrategyType strategy = HigherOrderMutationStrategyType.getEnum(jct.strategy);
            HomProblem problem = getHomProblem(jct.problemName, maxHoms, strategy, foms, targetClass, testSet);
            AlgorithmType algorithmType = AlgorithmType.getEnum(jct.algorithmName);
            SelectionOperator selectionOperator = getSelectionOperator(SelectionOperatorType.getEnum(jct.selectionOperator), jct.tournamentSize);
            // The selector gets the same FOM list and classes as the problem, plus the tuning
            // values alpha, beta, slidingWindowSize, decayedFactor and cFRRMAB taken directly from
            // the command.
            AbstractHeuristicSelector<HomSolution> heuristicSelector = getHeuristicSelector(jct.heuristicSelector, foms, targetClass, testSet, jct.alpha, jct.beta, jct.slidingWindowSize, jct.decayedFactor, jct.cFRRMAB);

            Algorithm<List<HomSolution>> algorithm = null;

            // Only NSGAII and SPEA2 build an algorithm in this switch. Both share the problem, the
            // heuristic selector and the selection operator built above.
            switch (algorithmType) {
                case NSGAII:
                    algorithm = new NSGAIIHHBuilder(problem, heuristicSelector)
                            .setSelectionOperator(selectionOperator)
                            .setMaxEvaluations(jct.maxEvaluations)
                            .setPopulationSize(jct.populationSize)
                            .build();
                    break;
                // The iteration count is an integer division, so any remainder is lost. For
                // example, maxEvaluations 1050 with populationSize 100 gives 10 iterations, or
                // 1000 evaluations.
                case SPEA2:
                    // SPEA2 spends the same maxEvaluations in iterations of one population
                    // each. Its archive size is a fraction of the population: 100 with
                    // archiveSize 0.5 gives 50.
                    algorithm = new SPEA2HHBuilder(problem, heuristicSelector)
                            .setSelectionOperator(selectionOperator)
                            .setMaxIterations(jct.maxEvaluations / jct.populationSize)
                            .setPopulationSize(jct.populationSize)
                            .setArchiveSize((int) Math.round(jct.archiveSize * jct.populationSize))
                            .build();
                    break;
            }

            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date();
            System.out.println("Started in " + dateFormat.format(date));
            // Only algorithm.run() is timed. The setup above and the writing of results below fall
            // outside the measured span.
            long runningTime = System.nanoTime();
            algorithm.run();
            long computingTime = System.nanoTime() - runningTime;
            List<HomSolution> population = algorithm.getResult();
            // The same directory and candidate id go to both writers, so the solution set and the
            // computing time of one run are filed under the same key.
            printFinalSolutionSet(population, jct.directory, jct.candidateId + "");
            printComputingTime(computingTime, jct.directory, jct.candidateId + "");
            System.out.println("Finished in " + dateFormat.format(new Date()) + "\n\n\n");

            // The process exits even on success, so no code after run executes in this JVM, and
            // status 0 tells the calling process that the results were written.
            System.exit(0);
        } catch (IOException ex) {
            // Only IOException is handled here: the message is printed and the process exits with
            // status 1.
            System.err.println("Error in HHHomIraceRunner.run - IOException. See Details: " + ex.getMessage());
            System.exit(1);
        }
    }
}
