/*
 * Runs the experiment entry points in a child JVM against one Bisect session that is built once
 * for all tests. The setup generates every FOM, tests it with BisectTest, and builds HOMs with
 * EACHCHOICE. It then copies the HOM log to random_mutation_log.json and copies the tuning
 * property files into the child's configuration directory. Each test starts one program with
 * jvm.run, checks its exit code and output, and checks the FUN, VAR, TIME and LLH files it leaves.
 * The session and work directory are shared, so files written by one test stay for the next; the
 * tests keep apart by using different problem, algorithm or candidate directories.
 */
package br.dordabex.inf.gres.hg4hom.exec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import br.dordabex.inf.gres.hg4hom.ChildJvm;
import br.dordabex.inf.gres.hg4hom.cli.mutants.Generate;
import br.dordabex.inf.gres.hg4hom.cli.test.TestMutants;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.exec.irace.HookRun;
import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomRunner;
import br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best.BestCandidatesHHRunner;
import br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best.BestCandidatesMORunner;
import br.dordabex.inf.gres.hg4hom.exec.util.HomSolutionUtilities;
import br.dordabex.inf.gres.hg4hom.hom.runner.RunTraditionalStrategies;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The experiment programs on a Bisect session whose FOMs were tested and whose HOMs were built.
 */
public class ExperimentJobsTest {

    /**
     * Shared by every test and set once in the BeforeClass method.
     */
    static ChildJvm jvm;
    /**
     * Holds mutation_log.json, the HOMs built by the setup.
     */
    static Path higherOrder;

    @BeforeClass
    public static void benchmarkSession() throws Exception {
        jvm = new ChildJvm().session("Bisect");
        // These three steps run in this order because each one builds on the session state the one
        // before it wrote.
        jvm.run(Generate.class, "-sn", "Bisect", "-all");
        jvm.run(TestMutants.class, "-sn", "Bisect", "-tc", "BisectTest", "-tn", "Bisect");
        jvm.run(RunTraditionalStrategies.class, "-sn", "Bisect", "--strategy", "EACHCHOICE");
        higherOrder = jvm.homePath.resolve("Bisect/result/Bisect/higher_order_mutants");
        // ExperimentRulesTest shows that problems draw new solutions from
        // random_mutation_log.json, so the EACHCHOICE HOMs are copied under that name.
        Files.copy(higherOrder.resolve("mutation_log.json"), higherOrder.resolve("random_mutation_log.json"));
        for (String file : new String[]{"best_candidates_tunning.properties", "best_candidates_hh_tunning.properties"}) {
            // The source files are read relative to the test's own working directory and copied
            // into the child's work directory.
            Files.copy(Paths.get("configuration", file), jvm.workDir.resolve("configuration").resolve(file));
        }
    }

    /**
     * The run number is a file suffix, as in FUN1. LLH must exist exactly when heuristics is true,
     * so a stray LLH file without a selector also fails.
     */
    private static void assertRun(Path directory, String run, boolean heuristics) {
        for (String file : new String[]{"FUN", "VAR", "TIME"}) {
            assertTrue(directory + " " + file + run, Files.exists(directory.resolve(file + run)));
        }
        assertEquals(heuristics, Files.exists(directory.resolve("LLH" + run)));
    }

    /**
     * Each FUN line holds what printFitness writes for the HOMs of the same VAR line.
     */
    @Test
    public void experimentHomRunnerWritesTheFitnessOfItsHomSets() throws Exception {
        jvm.run(ExperimentHomRunner.class, "-sn", "Bisect", "--problem", "HomProblem3O", "--algorithm", "NSGA-II",
                "--mutationOperator", "ADD_RANDOM", "--populationSize", "10", "--run", "1");
        assertEquals(jvm.output, 0, jvm.exitCode);
        // The directory name drops the hyphen from the algorithm name. With no --candidateId the
        // run lands in candidate_1.
        Path directory = jvm.workDir.resolve("FinalResults/HomProblem3O/Bisect/NSGAII/candidate_1");
        assertRun(directory, "1", false);

        // HOMs are indexed by name so that the space-separated names on each VAR line can be
        // turned back into HOM objects.
        Map<String, Hom> homs = Arrays.stream(new Gson().fromJson(new String(Files.readAllBytes(higherOrder.resolve("mutation_log.json"))), Hom[].class))
                .collect(Collectors.toMap(Hom::getName, Function.identity()));
        // The parent directory's mutation_log.json holds the FOMs; only its length is used, as the
        // denominator of the size objective.
        int foms = new Gson().fromJson(new String(Files.readAllBytes(higherOrder.getParent().resolve("mutation_log.json"))), Object[].class).length;
        List<String> fun = Files.readAllLines(directory.resolve("FUN1"));
        List<String> var = Files.readAllLines(directory.resolve("VAR1"));
        // One FUN line per member of a population of 10.
        assertEquals(10, fun.size());
        for (int i = 0; i < fun.size(); i++) {
            List<Hom> set = Arrays.stream(var.get(i).split(" ")).map(homs::get).collect(Collectors.toList());
            HomSolutionUtilities utilities = new HomSolutionUtilities();
            // Each line is the set size over the FOM count, then negated WSD, then negated SSHOM;
            // for example, 3 HOMs over 30 FOMs would give a first value of 0.1.
            assertEquals((double) set.size() / foms + " " + -utilities.calculateSumWSD(set) + " " + -utilities.calculateSumSSHOM(set), fun.get(i));
        }

        // Run 1 already has its files from above, so the runner prints this message instead of
        // running again.
        jvm.run(ExperimentHomRunner.class, "-sn", "Bisect", "--problem", "HomProblem3O", "--algorithm", "NSGA-II", "--run", "1");
        assertTrue(jvm.output, jvm.output.contains("The run 1 was already done."));
        // Choosing KTOURNAMENT without --tournamentSize is refused while the options are parsed,
        // with a non-zero exit code.
        jvm.run(ExperimentHomRunner.class, "-sn", "Bisect", "--problem", "HomProblem3O", "--algorithm", "NSGA-II", "--run", "2",
                "--selectionOperator", "KTOURNAMENT");
        assertNotEquals(0, jvm.exitCode);
        assertTrue(jvm.output, jvm.output.contains("The following option is required: --tournamentSize"));
        // Without --heuristicSelector, SPEA2 ends with exit code 1.
        jvm.run(ExperimentHomRunner.class, "-sn", "Bisect", "--problem", "HomProblem3O", "--algorithm", "SPEA2", "--run", "2");
        assertEquals(1, jvm.exitCode);
        assertTrue(jvm.output, jvm.output.contains("The algorithm SPEA2 needs a heuristic selector."));
    }

    @Test
    public void experimentHomRunnerWithAHeuristicSelector() throws Exception {
        jvm.run(ExperimentHomRunner.class, "-sn", "Bisect", "--problem", "HomProblem2OWSD", "--algorithm", "NSGA-II",
                "--heuristicSelector", "FRRMAB", "--populationSize", "10", "--run", "1", "--candidateId", "3");
        assertEquals(jvm.output, 0, jvm.exitCode);
        Path directory = jvm.workDir.resolve("FinalResults/HomProblem2OWSD/Bisect/NSGAII_FRRMAB/candidate_3");
        assertRun(directory, "1", true);
        // 60000 evaluations, two offspring a heuristic application
        assertEquals(30000 - 5, Files.readAllLines(directory.resolve("LLH1")).size());

        // SPEA2 spends the same evaluations, a population an iteration
        jvm.run(ExperimentHomRunner.class, "-sn", "Bisect", "--problem", "HomProblem2OWSD", "--algorithm", "SPEA2",
                "--heuristicSelector", "Random", "--populationSize", "10", "--archiveSize", "0.5", "--run", "1");
        assertEquals(jvm.output, 0, jvm.exitCode);
        // SPEA2 with the Random selector leaves the same number of LLH lines as NSGA-II with
        // FRRMAB.
        assertEquals(30000 - 5, Files.readAllLines(jvm.workDir.resolve("FinalResults/HomProblem2OWSD/Bisect/SPEA2_Random/candidate_1/LLH1")).size());
    }

    @Test
    public void bestCandidatesHHRunnerRunsOneCandidate() throws Exception {
        jvm.run(BestCandidatesHHRunner.class, "-sn", "Bisect", "--problem", "HomProblem2OSSHOM", "--algorithm", "SPEA2",
                "--heuristicSelector", "CF", "--populationSize", "10", "--archiveSize", "0.5", "--run", "2");
        assertEquals(jvm.output, 0, jvm.exitCode);
        // Best-candidate runs write under tunningResults/best_candidates rather than FinalResults.
        Path directory = jvm.workDir.resolve("tunningResults/best_candidates/HomProblem2OSSHOM/Bisect/SPEA2_CF/candidate_1");
        assertRun(directory, "2", true);
        // An archive size of 0.5 with a population of 10 leaves 5 solutions in FUN2.
        assertEquals(5, Files.readAllLines(directory.resolve("FUN2")).size());
        // 2000 evaluations in iterations of 10
        assertEquals(1000 - 5, Files.readAllLines(directory.resolve("LLH2")).size());
    }

    /**
     * Runs 1 to 10 of the shipped candidate on Bisect, after the last run found, then stops at the
     * next benchmark session, which does not exist.
     */
    @Test
    public void bestCandidatesMORunnerResumesAfterTheLastRun() throws Exception {
        Path directory = jvm.workDir.resolve("tunningResults/best_candidates/HomProblem3O/Bisect/NSGAII/candidate_1");
        Files.createDirectories(directory);
        // A FUN7 file with a dummy line marks run 7 as done, so the runner starts at run 8.
        Files.write(directory.resolve("FUN7"), Arrays.asList("0 0 0"));
        jvm.run(BestCandidatesMORunner.class);
        // After Bisect the runner moves to the next benchmark session; that session is absent, so
        // the runner prints this message.
        assertTrue(jvm.output, jvm.output.contains("You must create a session."));
        // FUN1 is missing, which shows runs 1 to 7 were skipped rather than redone.
        assertFalse(Files.exists(directory.resolve("FUN1")));
        assertRun(directory, "8", false);
        assertRun(directory, "10", false);
        // The runner stops after run 10.
        assertFalse(Files.exists(directory.resolve("FUN11")));
    }

    @Test
    public void oldBestCandidatesHHRunnerRunsTheShippedCandidate() throws Exception {
        // The fully qualified name is needed because the class shares its simple name with the
        // imported tunning_best runner.
        jvm.run(br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best.old.BestCandidatesHHRunner.class);
        assertTrue(jvm.output, jvm.output.contains("You must create a session."));
        Path directory = jvm.workDir.resolve("tunningResults/best_candidates/HomProblem2OSSHOM/Bisect/SPEA2_FRRMAB/candidate_1");
        assertRun(directory, "1", true);
        assertRun(directory, "10", true);
    }

    @Test
    public void hookRunRunsEitherHook() throws Exception {
        // The array ends with --directory, so concat appends that option's value and any further
        // options.
        String[] common = {"-sn", "Bisect", "--problem", "HomProblem2OWSD", "--algorithm", "NSGA-II", "--populationSize", "10",
            "--maxEvaluations", "200", "--candidateId", "4", "--directory"};
        jvm.run(HookRun.class, concat(common, "mo"));
        assertEquals(jvm.output, 0, jvm.exitCode);
        assertRun(jvm.workDir.resolve("mo"), "4", false);
        // Even with a heuristic selector, assertRun expects no LLH4 file here.
        jvm.run(HookRun.class, concat(concat(common, "hh"), "--heuristicSelector", "Random"));
        assertEquals(jvm.output, 0, jvm.exitCode);
        assertRun(jvm.workDir.resolve("hh"), "4", false);

        String[] refused = concat(common, "refused");
        // Index 5 holds the value after --algorithm in common.
        refused[5] = "SPEA2";
        jvm.run(HookRun.class, refused);
        assertEquals(1, jvm.exitCode);
        assertTrue(jvm.output, jvm.output.contains("The algorithm SPEA2 needs a heuristic selector."));
        // Index 3 is the problem name. SPEA2 is still set at index 5, yet the unknown problem is
        // what gets reported, so the problem is checked first.
        refused[3] = "HomProblem4";
        jvm.run(HookRun.class, refused);
        assertEquals(1, jvm.exitCode);
        assertTrue(jvm.output, jvm.output.contains("Not found the problem: HomProblem4"));
    }

    /**
     * Returns a new array and leaves first unchanged, so common can be reused for every call.
     */
    private static String[] concat(String[] first, String... second) {
        String[] all = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
