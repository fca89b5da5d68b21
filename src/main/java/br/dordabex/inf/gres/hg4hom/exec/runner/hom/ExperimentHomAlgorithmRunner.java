/*
 * Static factories that turn experiment settings into the objects a multi-objective search over
 * higher-order mutants needs. getTargetAndTestClass and init map a session name to target and test
 * class names, configure MutationSystem for the session and load both classes through
 * getClassInfo. getFoms then reads the first-order mutants stored for that session. The Fom list
 * and the two ClassInfo values feed the mutation operators, the problem built by getHomProblem and
 * the twenty low-level heuristics from getLLHs, which getHeuristicSelector wraps in a selector.
 * Operator types without a case fall back to null operators or binary tournament selection.
 */
package br.dordabex.inf.gres.hg4hom.exec.runner.hom;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.classpath.Resources;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;
import br.dordabex.inf.gres.hg4hom.exec.enums.CrossoverOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.enums.SelectionOperatorType;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.crossover.SinglePointHomCrossover;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.DiffOpStrategy.AddDiffOpMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.DiffOpStrategy.SwapDiffOpMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.EachChoiceStrategy.AddEachChoiceMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.EachChoiceStrategy.SwapEachChoiceMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.First2LastStrategy.AddFirst2LastMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.First2LastStrategy.SwapFirst2LastMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.RandomStrategy.AddRandomMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.RandomStrategy.SwapRandomMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.RemoveHomMutation;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem2OSSHOM;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem2OWSD;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem3O;
import br.dordabex.inf.gres.hg4hom.exec.runner.ExperimentAlgorithmRunner;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.hymo.core.heuristicselector.AbstractHeuristicSelector;
import org.hymo.core.heuristicselector.memorytunning.mab.FRRMAB;
import org.hymo.core.heuristicselector.rankedbased.ChoiceFunction;
import org.hymo.core.lowlevelheuristic.CrossoverMutationLowLevelHeuristic;
import org.hymo.core.reward.offspringparent.HITODominanceComparator;
import org.hymo.core.rewardrepository.RankedBased;
import org.hymo.core.rewardrepository.SlidingWindow;
import org.uma.jmetal.operator.CrossoverOperator;
import org.uma.jmetal.operator.MutationOperator;
import org.uma.jmetal.operator.SelectionOperator;
import org.uma.jmetal.operator.impl.crossover.NullCrossover;
import org.uma.jmetal.operator.impl.mutation.NullMutation;
import org.uma.jmetal.operator.impl.selection.BinaryTournamentSelection;
import org.uma.jmetal.operator.impl.selection.NaryTournamentSelection;
import org.uma.jmetal.operator.impl.selection.RandomSelection;
import org.uma.jmetal.operator.impl.selection.TournamentSelection;

/**
 *
 * Class responsible for configuring experiments for testing HOC
 * strategies and create high-order muates.
 *
 */
public class ExperimentHomAlgorithmRunner extends ExperimentAlgorithmRunner {

    /**
     * Get the class of Target Class.
     *
     * @param nameClass
     * @return ClassInfo
     * @throws java.io.IOException
     */
    public static ClassInfo getClass(String nameClass) throws IOException {
        // Looks the class up under MutationSystem.CLASS_PATH, so the session paths must already be
        // set before this is called; see getClassInfo for what happens when nothing matches.
        return getClassInfo(MutationSystem.CLASS_PATH, nameClass);
    }

    /**
     * Get a class using the root path.
     *
     * @param pathRoot
     * @param nameClass
     * @return
     * @throws IOException
     */
    public static ClassInfo getClassInfo(String pathRoot, String nameClass) throws IOException {
        // Scans every class Resources finds under pathRoot and keeps those whose name equals
        // nameClass exactly, then returns the first. If none match, get(0) throws
        // IndexOutOfBoundsException instead of returning null. If several match, the first in the
        // stream's order wins.
        return new Resources(pathRoot)
                .getClasses()
                .stream()
                .filter(test -> test.getClassName().equals(nameClass))
                .collect(Collectors.toList()).get(0);
    }

    /**
     * Gets all first order mutants.
     *
     * @return ArrayList
     */
    public static ArrayList<Fom> getFoms() {

        // The log is pointed at MutationSystem.MUTANT_CLASS_HOME before loading, so this must run
        // after the session's mutation paths are set; main calls it only after
        // setMutationSystemPath.
        MutationLog<Fom> mutationLog = new MutationLog<>();
        mutationLog.setPath(MutationSystem.MUTANT_CLASS_HOME);

        // The loaded result is copied into a new raw ArrayList, the type the operator, problem and
        // strategy factories below take.
        return new ArrayList(mutationLog.load(Fom[].class));
    }

    /**
     * Returns the testSet.
     *
     * @param nameClass
     * @return ClassInfo
     * @throws java.io.IOException
     */
    public static ClassInfo getTest(String nameClass) throws IOException {
        // Same lookup as getClass but under MutationSystem.TESTSET_PATH, so the test set is found
        // by its simple class name, such as BisectTest.
        return getClassInfo(MutationSystem.TESTSET_PATH, nameClass);
    }

    /**
     * Gets the crossover operator.
     *
     * @param crossoverProbability
     * @param crossoverOperator
     * @return CrossoverOperator
     */
    public static CrossoverOperator getCrossoverOperator(double crossoverProbability, CrossoverOperatorType crossoverOperator) {

        // Only SINGLE_POINT yields a real crossover at the given probability. Every other type
        // gets NullCrossover, and crossoverProbability is then ignored.
        switch (crossoverOperator) {
            case SINGLE_POINT:
                return new SinglePointHomCrossover(crossoverProbability);
            default:
                return new NullCrossover();
        }
    }

    /**
     * Gets the mutation operator.
     *
     * @param mutationProbability
     * @param mutationOperator
     * @param foms
     * @return
     */
    public static MutationOperator getMutationOperator(double mutationProbability, MutationOperatorType mutationOperator, ArrayList<Fom> foms, ClassInfo c, ClassInfo test) {
        // Each add or swap strategy receives the Fom pool and both classes. REMOVE needs only the
        // probability, and any type without a case falls through to NullMutation.
        switch (mutationOperator) {
            case ADD_DIFFOP:
                return new AddDiffOpMutation(mutationProbability, foms, c, test);
            case ADD_EACHCHOICE:
                return new AddEachChoiceMutation(mutationProbability, foms, c, test);
            case ADD_FIRST2LAST:
                return new AddFirst2LastMutation(mutationProbability, foms, c, test);
            case ADD_RANDOM:
                return new AddRandomMutation(mutationProbability, foms, c, test);
            case SWAP_DIFFOP:
                return new SwapDiffOpMutation(mutationProbability, foms, c, test);
            case SWAP_EACHCHOICE:
                return new SwapEachChoiceMutation(mutationProbability, foms, c, test);
            case SWAP_FIRST2LAST:
                return new SwapFirst2LastMutation(mutationProbability, foms, c, test);
            case SWAP_RANDOM:
                return new SwapRandomMutation(mutationProbability, foms, c, test);
            case REMOVE:
                return new RemoveHomMutation(mutationProbability);
            default:
                return new NullMutation();
        }
    }

    /**
     * Gets the selection Operator.
     *
     * @param selectionOperator
     * @param tournamentSize
     * @return SelectionOperator
     */
    public static SelectionOperator getSelectionOperator(SelectionOperatorType selectionOperator, int tournamentSize) {
        // tournamentSize is used only by KTOURNAMENT, which is why main rejects a tournament size
        // of 0 with that operator. Any type not listed, including a binary tournament, gets
        // BinaryTournamentSelection.
        switch (selectionOperator) {
            case KTOURNAMENT:
                return new TournamentSelection(tournamentSize);
            case RANDOM:
                return new RandomSelection();
            case NARYTOURNAMENT:
                return new NaryTournamentSelection();
            default:
                return new BinaryTournamentSelection();
        }
    }

    /**
     * Gets the selection strategy.
     *
     * @param strategy
     * @param foms
     * @return AbstractHigherOrderMutationStrategy
     */
    public static AbstractHigherOrderMutationStrategy getStrategy(HigherOrderMutationStrategyType strategy, ArrayList<Fom> foms) {
        // Delegates to the singleton SelectionStrategyFactory, so every call asks the same factory
        // for a selector of the given type over the given Fom list.
        return SelectionStrategyFactory.getInstance().getStrategySelector(strategy, foms);
    }

    /**
     * Get the low level heuristics.
     *
     * @param foms
     * @return
     */
    public static List<CrossoverMutationLowLevelHeuristic<HomSolution>> getLLHs(ArrayList<Fom> foms, ClassInfo c, ClassInfo test) {

        // Builds 20 heuristics: each of ten mutation choices (four add strategies, four swap
        // strategies, remove and no mutation) is paired once with single-point crossover and once
        // with NullCrossover. Every pair gets its own new operator instances, so no two heuristics
        // share an operator object.
        List<CrossoverMutationLowLevelHeuristic<HomSolution>> llhs = new ArrayList();

        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new AddDiffOpMutation(1.0, foms, c, test)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new AddDiffOpMutation(1.0, foms, c, test)));

        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new AddEachChoiceMutation(1.0, foms, c, test)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new AddEachChoiceMutation(1.0, foms, c, test)));

        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new AddFirst2LastMutation(1.0, foms, c, test)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new AddFirst2LastMutation(1.0, foms, c, test)));

        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new AddRandomMutation(1.0, foms, c, test)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new AddRandomMutation(1.0, foms, c, test)));

        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new SwapDiffOpMutation(1.0, foms, c, test)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new SwapDiffOpMutation(1.0, foms, c, test)));

        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new SwapEachChoiceMutation(1.0, foms, c, test)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new SwapEachChoiceMutation(1.0, foms, c, test)));

        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new SwapFirst2LastMutation(1.0, foms, c, test)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new SwapFirst2LastMutation(1.0, foms, c, test)));

        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new SwapRandomMutation(1.0, foms, c, test)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new SwapRandomMutation(1.0, foms, c, test)));

        // Remove takes only a probability, with no Fom pool or classes, unlike the add and swap
        // operators above.
        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new RemoveHomMutation(1.0)));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new RemoveHomMutation(1.0)));
        
        // The last two pairs apply no mutation, so one of them varies only by crossover and the
        // final one applies neither operator.
        llhs.add(new CrossoverMutationLowLevelHeuristic(new SinglePointHomCrossover(1.0), new NullMutation()));
        llhs.add(new CrossoverMutationLowLevelHeuristic(new NullCrossover(), new NullMutation()));

        return llhs;
    }

    /**
     * Gets the correspondent HomProblemObject.
     *
     * @param problemName
     * @param maxHoms
     * @param strategy
     * @param foms
     * @return HomProblem
     */
    public static HomProblem getHomProblem(String problemName, int maxHoms, HigherOrderMutationStrategyType strategy, ArrayList<Fom> foms, ClassInfo c, ClassInfo test) {

        HomProblem problem = null;

        // Any problemName other than the three listed is refused, as the enums refuse unknown names.
        switch (problemName) {
            case "HomProblem2OSSHOM":
                // Each case builds a fresh strategy through getStrategy and passes maxHoms, the
                // literal 1, that strategy and both classes; only the problem class differs
                // between the cases.
                problem = new HomProblem2OSSHOM(maxHoms, 1, getStrategy(strategy, foms), c, test);
                break;
            case "HomProblem2OWSD":
                problem = new HomProblem2OWSD(maxHoms, 1, getStrategy(strategy, foms), c, test);
                break;
            case "HomProblem3O":
                problem = new HomProblem3O(maxHoms, 1, getStrategy(strategy, foms), c, test);
                break;
            default:
                throw new IllegalArgumentException("Unknown HomProblem: " + problemName);
        }

        return problem;
    }

    /**
     *
     * @param selectorMethod
     * @param foms
     * @param c
     * @param test
     * @param alpha
     * @param beta
     * @param slidingWindowSize
     * @param decayedFactor
     * @param cFRRMAB
     * @return AbstractHeuristicSelector
     */
    public static AbstractHeuristicSelector<HomSolution> getHeuristicSelector(String selectorMethod, ArrayList<Fom> foms, ClassInfo c, ClassInfo test, double alpha, double beta, int slidingWindowSize, double decayedFactor, double cFRRMAB) {

        // The same 20-heuristic list from getLLHs is given both to the selector and to its reward
        // repository, so the two work over the same heuristic objects.
        List<CrossoverMutationLowLevelHeuristic<HomSolution>> llhs = getLLHs(foms, c, test);

        AbstractHeuristicSelector<HomSolution> selector = null;

        // Names match exactly and are case-sensitive. CF builds a ChoiceFunction using alpha and
        // beta with a ranked-based repository. FRRMAB uses a sliding window of slidingWindowSize
        // with decayedFactor and cFRRMAB. Random uses a ranked-based repository. Every selector
        // compares offspring with parents through HITODominanceComparator. Any other name leaves
        // selector null, and that null is returned.
        switch (selectorMethod) {
            case "CF":
                selector = new ChoiceFunction(llhs, new HITODominanceComparator(), new RankedBased(llhs), alpha, beta);
                break;
            case "FRRMAB":
                selector = new FRRMAB(llhs, new HITODominanceComparator(), new SlidingWindow(llhs, slidingWindowSize), decayedFactor, cFRRMAB);
                break;
            case "Random":
                selector = new org.hymo.core.heuristicselector.random.Random(llhs, new HITODominanceComparator(), new RankedBased(llhs));
                break;
        }

        return selector;
    }

    /**
     * Maps a session name to the simple names of its target class and test class; each test name
     * is the target name plus Test, and the Triangulo session maps to TryTip and TryTipTest. An
     * unknown session throws RuntimeException, and because callers invoke this first,
     * MutationSystem is not reconfigured in that case.
     */
    public static Pair<String, String> getTargetAndTestClass(String sessionName) {

        String targetClass = "", testClass = "";

        switch (sessionName) {
            case "Bisect":
                targetClass = "Bisect";
                testClass = "BisectTest";
                break;
            case "Bub":
                targetClass = "Bub";
                testClass = "BubTest";
                break;
            case "Cal":
                targetClass = "Cal";
                testClass = "CalTest";
                break;
            case "Find":
                targetClass = "Find";
                testClass = "FindTest";
                break;
            case "Fourballs":
                targetClass = "Fourballs";
                testClass = "FourballsTest";
                break;
            case "Mid":
                targetClass = "Mid";
                testClass = "MidTest";
                break;
            case "Triangulo":
                targetClass = "TryTip";
                testClass = "TryTipTest";
                break;
            default:
                throw new RuntimeException("Not found informations to the session: " + sessionName);
        }

        return new ImmutablePair(targetClass, testClass);
    }

    /**
     *
     * @param sessionName
     * @throws IOException
     * @throws Exception
     */
    public static Pair<ClassInfo, ClassInfo> init(String sessionName) throws IOException, Exception {

        Pair<String, String> pair = getTargetAndTestClass(sessionName);
        MutationSystem.setJMutationStructure(sessionName);

        // HOME_PATH is read only after setJMutationStructure has configured the session. A missing
        // home directory aborts with a plain Exception before any class is loaded.
        if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
            throw new Exception("You must create a session.");
        }

        ClassInfo targetClass = getClass(pair.getLeft());
        ClassInfo testSet = getTest(pair.getRight());

        // Runs after both lookups because it takes the loaded target ClassInfo; in main, getFoms
        // is called only after this step.
        MutationSystem.setMutationSystemPath(targetClass);

        // Target is on the left and the test set on the right, the same order
        // getTargetAndTestClass uses for the names.
        return new ImmutablePair(targetClass, testSet);
    }

}
