/*
 * Runs NSGA-II with genetic operators for each candidate configuration listed in the
 * best-candidates tuning file, on each session in a fixed list, up to run 10. Each candidate line
 * is split into an argument array and parsed. For each session, the runner selects it through
 * MutationSystem and loads the target class, test class and first-order mutants. It then builds
 * the problem and operators with helpers inherited from ExperimentHomAlgorithmRunner. Runs resume
 * after the last run already recorded in the results directory, and each run writes its final
 * solutions and timing there.
 */
package br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.exec.enums.AlgorithmType;
import br.dordabex.inf.gres.hg4hom.exec.enums.CrossoverOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.enums.SelectionOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomAlgorithmRunner;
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
import org.uma.jmetal.algorithm.Algorithm;
import org.uma.jmetal.algorithm.multiobjective.nsgaii.NSGAIIBuilder;
import org.uma.jmetal.operator.CrossoverOperator;
import org.uma.jmetal.operator.MutationOperator;
import org.uma.jmetal.operator.SelectionOperator;

/**
 * Main executor for MOs
 */
public class BestCandidatesMORunner extends ExperimentHomAlgorithmRunner {

    /**
     * The arguments passed to main are never read, because args is reassigned from each candidate
     * line. A session without a home directory ends main with a plain return, which skips the
     * remaining candidates and sessions.
     */
    public static void main(String[] args) {

        try {

            // Each entry is one candidate's full option string, parsed below as if it were a
            // command line.
            List<String> candidates = ConfigurationUtils.getCandidatesFromFile(ConfigurationUtils.BEST_CANDIDATES_TUNNING_FILE);
            
            
            // Sessions are visited in this order for every candidate, and each name must match a
            // case in the switch below.
            ArrayList<String> instances = new ArrayList<>();
            
            instances.add("Bisect");
            instances.add("Bub");
            instances.add("Find");
            instances.add("Fourballs");
            instances.add("Mid");
            instances.add("Triangulo");
            
                                    
            for(String candidate : candidates){
                
                // Equals signs become spaces and double spaces collapse, so splitting on single
                // spaces yields flag and value tokens. For example, "--populationSize=100
                // --maxEvaluations=2000" becomes the four tokens --populationSize, 100,
                // --maxEvaluations, 2000.
                args = candidate.replace("  ", " ").replace("=", " ").split(" ");

                BestCandidatesMOCommands jct = new BestCandidatesMOCommands();
                JCommander jCommander = new JCommander(jct, args);
                jCommander.setProgramName(BestCandidatesMORunner.class.getSimpleName());

                System.out.println("Command Line: " + candidate);                                            
                

                for(String instance : instances){

                    String testClassName = "";
                    String targetClassName = "";

                    System.out.println("Candidate: " + jct.candidateId);
                    System.out.println("Session: " + instance);

                    System.out.println("Starting");

                    // Maps the session name to its target and test class names. The Triangulo
                    // session uses the TryTip classes, and an unknown name exits with status 1.
                    switch(instance){
                        case "Bisect": targetClassName = "Bisect"; testClassName = "BisectTest"; break;
                        case "Bub": targetClassName = "Bub"; testClassName = "BubTest"; break;
                        case "Cal": targetClassName = "Cal"; testClassName = "CalTest"; break;                    
                        case "Find": targetClassName = "Find"; testClassName = "FindTest"; break;                    
                        case "Fourballs": targetClassName = "Fourballs"; testClassName = "FourballsTest"; break;
                        case "Mid": targetClassName = "Mid"; testClassName = "MidTest"; break;                    
                        case "Triangulo": targetClassName = "TryTip"; testClassName = "TryTipTest"; break;                    
                        default: System.err.println("Not found informations to the session: " + instance); System.exit(1); return;
                    }

                    HigherOrderMutationStrategyType strategy = HigherOrderMutationStrategyType.getEnum(jct.strategy);

                    AlgorithmType algorithmType = AlgorithmType.getEnum(jct.algorithmName);

                    // The session must be selected before the HOME_PATH check and the class
                    // lookups that follow.
                    MutationSystem.setJMutationStructure(instance);

                    if(Files.notExists(Paths.get(MutationSystem.HOME_PATH))){
                        System.err.println("You must create a session.");
                        return;
                    }

                    ClassInfo targetClass = getClass(targetClassName);
                    ClassInfo testSet = getTest(testClassName);

                    // Set from the target class before that class's first-order mutants are
                    // loaded.
                    MutationSystem.setMutationSystemPath(targetClass);                                                                


                    ArrayList<Fom> foms = getFoms();

                    //Computing the number of HOMs
                    int maxHoms = (int) Math.round(foms.size() * jct.homSize);

                    //Creating Problem
                    HomProblem problem = getHomProblem(jct.problemName, maxHoms, strategy, foms, targetClass, testSet);

                    // The operators are built once per session and shared by every run of that
                    // session. Only the mutation operator receives the mutants and the classes.
                    MutationOperator mutationOperator = getMutationOperator(jct.mutationProbability, MutationOperatorType.getEnum(jct.mutationOperator), foms, targetClass, testSet);
                    CrossoverOperator crossoverOperator = getCrossoverOperator(jct.crossoverProbability, CrossoverOperatorType.getEnum(jct.crossoverOperator));
                    SelectionOperator selectionOperator = getSelectionOperator(SelectionOperatorType.getEnum(jct.selectionOperator),jct.tournamentSize); // selection operator 
                    
                    Algorithm<List<HomSolution>> algorithm = null;

                    DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    System.out.println("Started in " + dateFormat.format(new Date()));

                    // The path uses the session name, the algorithm type with its dashes removed,
                    // and the candidate id, with no selector part.
                    String directory = String.format("tunningResults/best_candidates/%s/%s/%s/candidate_%s", problem.toString(), instance, algorithmType.toString().replace("-", ""), jct.candidateId);

                    //Checking the last run
                    int initialRun = 0;

                    if (Files.exists(Paths.get(directory))) {
                        initialRun = getTheLastRun(directory);
                    }

                    // initialRun becomes the first run to execute. With no recorded run it is 1,
                    // and with runs up to 4 recorded it is 5. Both branches increment it, and the
                    // else branch only prints a message.
                    if(initialRun == 0){
                        initialRun++;
                    }else{
                        System.out.println("Going to next run...");
                        initialRun++;
                    }

                    // Runs go up to and including run 10, so a session that already has run 10
                    // recorded executes nothing.
                    for (int i = initialRun; i <= 10; i++) {

                        String run = i + "";

                        System.out.println("Run: " + run);

                        // A new algorithm object is built for every run, while the problem and
                        // operators are reused. Any type other than NSGAII exits with status 1.
                        switch (algorithmType) {
                            case NSGAII:
                                algorithm = new NSGAIIBuilder<>(problem, crossoverOperator, mutationOperator)
                                        .setSelectionOperator(selectionOperator)
                                        .setMaxEvaluations(jct.maxEvaluations)
                                        .setPopulationSize(jct.populationSize)
                                        .build();
                                break;
                            default: System.err.println("The algorithm " + algorithmType + " needs a heuristic selector."); System.exit(1); return;
                        }

                        //Obtaining running time
                        long runningTime = System.nanoTime();

                        // Running
                        algorithm.run();

                        // Elapsed time of run() alone, in nanoseconds.
                        long computingTime = System.nanoTime() - runningTime;

                        // Saving outputs
                        List<HomSolution> population = algorithm.getResult();

                        // Results are stored under the current run number, next to those of
                        // earlier runs.
                        printFinalSolutionSet(population, directory, run);

                        printComputingTime(computingTime, directory, run);

                    }                                        


                    System.out.println("Finished in " + dateFormat.format(new Date()) + "\n\n\n");

                }
                
                
            }
            
            
            
            System.exit(0);

        } catch (ConfigurationException | IOException ex) {
            System.err.println("Error in BestCandidatesRunner. See Details: " + ex.getMessage());
            System.exit(1);
        }

    }

}
