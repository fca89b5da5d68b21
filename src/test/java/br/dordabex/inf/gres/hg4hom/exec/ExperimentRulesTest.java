/*
 * Unit tests, run in-process, for the parts of the HOM-set search: problem objectives, solution
 * creation and copying, crossover, the mutation operators, and finding the last finished run.
 * setUp builds three FOMs and two HOMs. It then saves the HOMs as random_mutation_log.json under a
 * fresh HIGHER_ORDER_MUTANT_PATH, and problems and random mutations draw HOMs from that file. The
 * static path is reset before every test, so each test sees only its own log.
 */
package br.dordabex.inf.gres.hg4hom.exec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.crossover.SinglePointHomCrossover;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.RandomStrategy.AddRandomMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.RandomStrategy.SwapRandomMutation;
import br.dordabex.inf.gres.hg4hom.exec.operator.impl.mutation.RemoveHomMutation;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem2OSSHOM;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem2OWSD;
import br.dordabex.inf.gres.hg4hom.exec.problem.HomProblem3O;
import br.dordabex.inf.gres.hg4hom.exec.runner.ExperimentAlgorithmRunner;
import br.dordabex.inf.gres.hg4hom.exec.solution.HomSolution;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/**
 * HOM sets over three FOMs and the two HOMs of the random log: h1 = ROR_1 + ROR_2, h2 = ROR_1 + SDL_3.
 */
public class ExperimentRulesTest {

    /**
     * Rebuilt by setUp before every test, and also handed to the selection strategy of each
     * problem.
     */
    private ArrayList<Fom> foms;
    private Hom h1;
    private Hom h2;

    /**
     * The operator is taken from the first three characters of the name, so names must be at least
     * that long. The tests are the ones that kill this FOM.
     */
    static Fom fom(String name, int line, String... tests) {
        Fom fom = new Fom();
        fom.setName(name);
        fom.setOperator(name.substring(0, 3));
        fom.setLineNumber(line);
        fom.setTestCases(Arrays.asList(tests));
        return fom;
    }

    /**
     * defineName is called after addFoms, since the name is built from the FOMs; HomRulesTest
     * shows names such as ROR_1_and_ROR_2.
     */
    static Hom hom(List<Fom> foms, String... tests) {
        Hom hom = new Hom();
        hom.addFoms(foms);
        hom.defineName();
        hom.setTestCases(Arrays.asList(tests));
        return hom;
    }

    @Before
    public void setUp() throws Exception {
        // SDL_3 is killed by no test, which keeps it out of h1's WSD and SSHOM sums.
        foms = new ArrayList<>(Arrays.asList(fom("ROR_1", 1, "a", "b"), fom("ROR_2", 2, "b", "c"), fom("SDL_3", 3)));
        // subList(0, 2) gives ROR_1 and ROR_2, and h1 is killed only by b.
        h1 = hom(foms.subList(0, 2), "b");
        // h2 is given no killing tests.
        h2 = hom(Arrays.asList(foms.get(0), foms.get(2)));
        Path higherOrder = Files.createTempDirectory("homs");
        MutationSystem.HIGHER_ORDER_MUTANT_PATH = higherOrder.toString();
        MutationLog<Hom> log = new MutationLog<>();
        log.setPath(higherOrder.toString());
        log.setFileName("random_mutation_log.json");
        log.save(new Hom[]{h1, h2}, Hom[].class);
    }

    private HomSolution solution(HomProblem problem, Hom... homs) {
        // createSolution draws HOMs at random, so they are cleared to leave only the HOMs passed
        // in.
        HomSolution solution = problem.createSolution();
        solution.clearVariables();
        Arrays.stream(homs).forEach(solution::addVariable);
        return solution;
    }

    private HomProblem problem(Class<? extends HomProblem> type) throws Exception {
        // Every problem class has the same five-argument constructor, so reflection builds each
        // one with identical arguments and a RANDOMLIMITED strategy over the three FOMs.
        return type.getConstructor(int.class, int.class, br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy.class,
                br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo.class, br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo.class)
                .newInstance(2, 1, SelectionStrategyFactory.getInstance().getStrategySelector(HigherOrderMutationStrategyType.RANDOMLIMITED, foms), null, null);
    }

    private static List<Double> objectives(HomSolution solution) {
        List<Double> values = new ArrayList<>();
        for (int i = 0; i < solution.getNumberOfObjectives(); i++) {
            // Rounds to three decimals, so 1/3 compares as 0.333 and -2/3 as -0.667.
            values.add(Math.round(solution.getObjective(i) * 1000) / 1000.0);
        }
        return values;
    }

    /**
     * h1 is killed by b; its FOMs by a, b and c (WSD 2/3), both by b (SSHOM 1 + 1/2).
     */
    @Test
    public void problemsComputeSizeWsdAndSshom() throws Exception {
        for (Class<? extends HomProblem> type : Arrays.asList(HomProblem2OWSD.class, HomProblem2OSSHOM.class, HomProblem3O.class)) {
            HomProblem problem = problem(type);
            HomSolution solution = solution(problem, h1);
            problem.evaluate(solution);
            // The first objective is 1 HOM over 3 FOMs, giving 0.333. WSD and SSHOM come out
            // negated, as -0.667 and -1.5.
            List<Double> expected = type == HomProblem2OWSD.class ? Arrays.asList(0.333, -0.667)
                    : type == HomProblem2OSSHOM.class ? Arrays.asList(0.333, -1.5) : Arrays.asList(0.333, -0.667, -1.5);
            assertEquals(type.getSimpleName(), expected, objectives(solution));
            assertEquals(type.getSimpleName(), problem.toString());
        }
    }

    @Test
    public void newSolutionDrawsHomsOfTheLogAndItsCopyIsIndependent() throws Exception {
        HomProblem problem = problem(HomProblem3O.class);
        HomSolution solution = problem.createSolution();
        // The log holds only h1 and h2, so a new solution has one or two HOMs.
        assertTrue(solution.getNumberOfVariables() >= 1 && solution.getNumberOfVariables() <= 2);
        assertTrue(Arrays.asList(h1, h2).containsAll(solution.getVariables()));
        problem.evaluate(solution);
        // The attribute is set before copying so the test can check that the copy's attributes are
        // separate.
        solution.setAttribute("rank", 1);

        HomSolution copy = (HomSolution) solution.copy();
        assertEquals(solution.getVariables(), copy.getVariables());
        assertEquals(objectives(solution), objectives(copy));
        // Changing the copy must leave the original's HOMs and its rank as they were.
        copy.clearVariables();
        copy.setAttribute("rank", 2);
        assertTrue(solution.getNumberOfVariables() >= 1);
        assertEquals(1, solution.getAttribute("rank"));
        assertNotSame(solution.getVariables(), copy.getVariables());
    }

    @Test
    public void singlePointCrossoverSwapsTheTailsOfTwoSets() throws Exception {
        HomProblem problem = problem(HomProblem3O.class);
        Hom h3 = hom(Arrays.asList(foms.get(1), foms.get(2)));
        Hom h4 = hom(Arrays.asList(fom("ROR_4", 4), fom("ROR_5", 5)));
        // A probability of 1.0 means crossover always takes place. The parents hold 3 and 2 HOMs.
        List<HomSolution> offspring = new SinglePointHomCrossover<>(1.0).execute(Arrays.asList(solution(problem, h1, h2, h3), solution(problem, h4, h3)));
        // Children are compared as sets, so neither the order nor where the cut falls in the first
        // parent matters.
        assertEquals(new HashSet<>(Arrays.asList(h1, h2, h3)), new HashSet<>(offspring.get(0).getVariables()));
        Set<Hom> second = new HashSet<>(offspring.get(1).getVariables());
        // The second child keeps h4 and h3 and can gain at most h2 from the other parent.
        assertTrue(second.containsAll(Arrays.asList(h4, h3)) && Arrays.asList(h2, h3, h4).containsAll(second));

        // At probability 0.0 each child equals its parent, with the order kept.
        offspring = new SinglePointHomCrossover<>(0.0).execute(Arrays.asList(solution(problem, h1, h2), solution(problem, h3)));
        assertEquals(Arrays.asList(h1, h2), offspring.get(0).getVariables());
        assertEquals(Arrays.asList(h3), offspring.get(1).getVariables());
    }

    @Test
    public void mutationsAddSwapAndRemoveHoms() throws Exception {
        HomProblem problem = problem(HomProblem3O.class);
        Hom h3 = hom(Arrays.asList(foms.get(1), foms.get(2)));

        // The added HOM comes from the random log, so it is h1 or h2.
        HomSolution added = new AddRandomMutation(1.0, foms, null, null).execute(solution(problem, h3));
        assertEquals(2, added.getNumberOfVariables());
        assertTrue(added.getVariables().contains(h3) && (added.getVariables().contains(h1) || added.getVariables().contains(h2)));

        // The only HOM, h3, is swapped for one drawn from the log.
        HomSolution swapped = new SwapRandomMutation(1.0, foms, null, null).execute(solution(problem, h3));
        assertEquals(1, swapped.getNumberOfVariables());
        assertTrue(Arrays.asList(h1, h2).contains(swapped.getVariableValue(0)));

        assertEquals(1, new RemoveHomMutation<>(1.0).execute(solution(problem, h1, h2)).getNumberOfVariables());
        // A set with one HOM is not emptied by removal.
        assertEquals(Arrays.asList(h1), new RemoveHomMutation<>(1.0).execute(solution(problem, h1)).getVariables());
    }

    @Test
    public void theLastRunIsTheHighestFunFile() throws Exception {
        Path directory = Files.createTempDirectory("runs");
        // A directory that does not exist counts as no run done, so the result is 0.
        assertEquals(0, ExperimentAlgorithmRunner.getTheLastRun(directory.resolve("missing").toString()));
        // Only FUN files count, so VAR11 and TIME12 are ignored. FUN10 beats FUN2 by number, not
        // by string order.
        for (String file : new String[]{"FUN2", "FUN10", "VAR11", "TIME12"}) {
            Files.write(directory.resolve(file), Arrays.asList("1"));
        }
        assertEquals(10, ExperimentAlgorithmRunner.getTheLastRun(directory.toString()));
    }
}
