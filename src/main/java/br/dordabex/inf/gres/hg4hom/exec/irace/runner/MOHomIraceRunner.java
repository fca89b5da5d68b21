/*
 * Runs one multi-objective search over higher-order mutants with plain genetic operators for a
 * single parameter configuration. Session mapping, mutant loading and problem sizing follow the
 * same steps as HHHomIraceRunner. The problem class is picked by name from three options, and
 * mutation, crossover and selection operators are built from the command. Only NSGA-II is built;
 * it is timed, and its final solutions and computing time are written for the candidate id.
 * Success ends with System.exit(0), and unknown names or an IOException end with status 1.
 */
package br.dordabex.inf.gres.hg4hom.exec.irace.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.enums.AlgorithmType;
import br.dordabex.inf.gres.hg4hom.exec.enums.CrossoverOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.enums.SelectionOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.irace.HookRunCommands;
import br.dordabex.inf.gres.hg4hom.exec.irace.IHookRun;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem2OSSHOM;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem2OWSD;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem3O;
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

import org.uma.jmetal.algorithm.Algorithm;
import org.uma.jmetal.algorithm.multiobjective.nsgaii.NSGAIIBuilder;
import org.uma.jmetal.operator.CrossoverOperator;
import org.uma.jmetal.operator.MutationOperator;
import org.uma.jmetal.operator.SelectionOperator;

public class MOHomIraceRunner extends ExperimentHomAlgorithmRunner implements IHookRun {

    @Override
    public void run(HookRunCommands jct) {
        try {
            System.out.println("Starting");
            // This uses the same session-to-class table as HHHomIraceRunner, and a name outside
            // the table ends the process before any session files are read.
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

            // Both enum names are resolved before the session is loaded, so whatever getEnum does
            // with an unknown name happens before any file-system work.
            HigherOrderMutationStrategyType strategy = HigherOrderMutationStrategyType.getEnum(jct.strategy);
            AlgorithmType algorithmType = AlgorithmType.getEnum(jct.algorithmName);

            MutationSystem.setJMutationStructure(jct.sessionName);

            if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
                System.err.println("You must create a session.");
                return;
            }

            ClassInfo targetClass = this.getClass(jct.targetClassName);
            ClassInfo testSet = this.getTest(jct.testClassName);
            MutationSystem.setMutationSystemPath(targetClass);
            ArrayList<Fom> foms = this.getFoms();
            // The same rounding rule as in the hyper-heuristic runner applies. For example, 30
            // FOMs with homSize 0.5 give 15 mutants as the upper count.
            int maxHoms = (int) Math.round(foms.size() * jct.homSize);

            HomProblem problem = null;
            // Only these three problem names are recognised. Any other name ends the process with
            // status 1.
            switch (jct.problemName) {
                case "HomProblem2OSSHOM":
                    // All three problems take the same arguments, each with its own strategy
                    // object from getStrategy over the shared FOM list.
                    problem = new HomProblem2OSSHOM(maxHoms, 1, getStrategy(strategy, foms), targetClass, testSet);
                    break;
                case "HomProblem2OWSD":
                    problem = new HomProblem2OWSD(maxHoms, 1, getStrategy(strategy, foms), targetClass, testSet);
                    break;
                case "HomProblem3O":
                    problem = new HomProblem3O(maxHoms, 1, getStrategy(strategy, foms), targetClass, testSet);
                    break;
                default:
                    System.err.println("Not found the problem: " + jct.problemName);
                    System.exit(1);
                    return;
            }

            // The mutation operator is given the FOM list and both classes, while crossover is
            // built from its probability and type alone.
            MutationOperator mutationOperator = this.getMutationOperator(jct.mutationProbability, MutationOperatorType.getEnum(jct.mutationOperator), foms, targetClass, testSet);
            CrossoverOperator crossoverOperator = this.getCrossoverOperator(jct.crossoverProbability, CrossoverOperatorType.getEnum(jct.crossoverOperator));
            SelectionOperator selectionOperator = this.getSelectionOperator(SelectionOperatorType.getEnum(jct.selectionOperator), jct.tournamentSize);

            Algorithm<List<HomSolution>> algorithm = null;

            // NSGAII is the only type built here. Any other AlgorithmType needs a heuristic
            // selector and ends the process with status 1.
            switch (algorithmType) {
                case NSGAII:
                    algorithm = new NSGAIIBuilder(problem, crossoverOperator, mutationOperator)
                            .setSelectionOperator(selectionOperator)
                            .setMaxEvaluations(jct.maxEvaluations)
                            .setPopulationSize(jct.populationSize)
                            .build();
                    break;
                default:
                    System.err.println("The algorithm " + algorithmType + " needs a heuristic selector.");
                    System.exit(1);
                    return;
            }

            // The formatter is created once and used for both the start and the finish stamps
            // printed to standard output.
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = new Date();
            System.out.println("Started in " + dateFormat.format(date));

            // nanoTime measures only the run itself. Building the operators and writing the
            // results are not counted in computingTime.
            long runningTime = System.nanoTime();
            algorithm.run();
            long computingTime = System.nanoTime() - runningTime;

            List<HomSolution> population = algorithm.getResult();

            // The directory and candidate id are passed the same way to both writers, so the two
            // outputs of one run share that key.
            printFinalSolutionSet(population, jct.directory, jct.candidateId + "");
            printComputingTime(computingTime, jct.directory, jct.candidateId + "");

            date = new Date();
            System.out.println("Finished in " + dateFormat.format(date));

            // A garbage collection is requested just before exit, and exit(0) follows regardless
            // of what the collection does.
            System.gc();
            System.exit(0);
        } catch (IOException ex) {
            // Only IOException is caught; it prints the message and exits with status 1.
            System.err.println("Error in MOHomIraceRunner.run - IOException. See Details: " + ex.getMessage());
            System.exit(1);
        }
    }
}
