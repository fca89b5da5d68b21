/*
 * Runs the HOM programs in a child JVM on a Mid session whose FOMs are generated and tested once
 * for all tests. The first test runs RunHom with each strategy and checks the overlay error log
 * and the merged source lines. It also compiles one HOM, then runs RANDOMLIMITED from a copied
 * log. The second test runs RunTraditionalStrategies and checks the stored HOM scores and the CSV
 * reports. It also checks the FUN files against values worked out again with HomSolutionUtilities.
 * Both tests write into the same session directory.
 */
package br.dordabex.inf.gres.hg4hom.hom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.dordabex.inf.gres.hg4hom.ChildJvm;
import br.dordabex.inf.gres.hg4hom.cli.mutants.Generate;
import br.dordabex.inf.gres.hg4hom.cli.test.TestMutants;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.exec.util.HomSolutionUtilities;
import br.dordabex.inf.gres.hg4hom.hom.runner.RunHom;
import br.dordabex.inf.gres.hg4hom.hom.runner.RunTraditionalStrategies;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The HOM programs on the Mid session, whose FOMs were generated and tested.
 */
public class HomJobsTest {

    static ChildJvm jvm;
    static Path result;

    @BeforeClass
    public static void testedSession() throws Exception {
        jvm = new ChildJvm().session("Mid");
        jvm.run(Generate.class, "-sn", "Mid", "-all");
        jvm.run(TestMutants.class, "-sn", "Mid", "-tc", "MidTest", "-tn", "Mid");
        // The per-class result directory holds the original source, the FOM log, the higher-order
        // mutants and the reports.
        result = jvm.homePath.resolve("Mid/result/Mid");
    }

    /**
     * Reads a JSON array of HOMs with Gson.
     */
    static List<Hom> homs(Path log) throws Exception {
        return Arrays.asList(new Gson().fromJson(new String(Files.readAllBytes(log)), Hom[].class));
    }

    @Test
    public void runHomMergesTheFomsOfEachStrategy() throws Exception {
        Path higherOrder = result.resolve("higher_order_mutants");
        // an empty error log reads as no errors
        Files.createFile(Files.createDirectories(higherOrder).resolve("mutation_error_log.json"));
        // Every strategy writes into the same higher_order_mutants directory, so the checks below
        // can see HOMs from any of them.
        for (String strategy : new String[]{"DIFFOP", "EACHCHOICE", "FIRST2LAST", "RANDOM"}) {
            jvm.run(RunHom.class, "-sn", "Mid", "--strategy", strategy);
            assertEquals(jvm.output, 0, jvm.exitCode);
        }
        // ROR_1 and ROR_2 both change "y < z": an overlay
        assertTrue(homs(higherOrder.resolve("mutation_error_log.json")).stream().anyMatch(h -> h.getName().equals("ROR_1_and_ROR_2")));
        List<String> original = Files.readAllLines(result.resolve("original/Mid.java"));
        List<String> hom = Files.readAllLines(higherOrder.resolve("AMC_10_and_ROR_5/Mid.java"));
        // Index 7 is the eighth source line. One file carries both changes, the ROR_5 operator and
        // AMC_10's private-to-public.
        assertEquals(original.get(7).replace("y < z", "y != z"), hom.get(7));
        assertEquals(original.get(27).replace("private", "public"), hom.get(27));
        // With no -d option the class file is written next to the source, and a return of 0 means
        // it compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, higherOrder.resolve("AMC_10_and_ROR_5/Mid.java").toString()));
        List<String> sdl = Files.readAllLines(higherOrder.resolve("ROR_11_and_SDL_1/Mid.java"));
        // SDL_1 blanks its line instead of removing it, so index 8 still matches the original's
        // line numbering.
        assertEquals("", sdl.get(5).trim());
        assertEquals(original.get(8).replace("x < y", "x == y"), sdl.get(8));

        // RANDOMLIMITED is given the logged HOMs under the name random_mutation_log.json.
        Files.copy(higherOrder.resolve("mutation_error_log.json"), higherOrder.resolve("random_mutation_log.json"));
        jvm.run(RunHom.class, "-sn", "Mid", "--strategy", "RANDOMLIMITED");
        assertEquals(jvm.output, 0, jvm.exitCode);
        assertTrue(jvm.output, jvm.output.contains("Rodada: 10"));
        // The copied log is deleted so that later runs in this session do not find it.
        Files.delete(higherOrder.resolve("random_mutation_log.json"));
    }

    /**
     * The stored scores are kills over test cases, and the fitness files hold size, -WSD and -SSHOM
     * of the strategy's HOMs.
     */
    @Test
    public void runTraditionalStrategiesTestsHomsAndWritesTheFitness() throws Exception {
        // The id 2 ends up in the report names FIRST2LAST2 and in FUN2.
        jvm.run(RunTraditionalStrategies.class, "-sn", "Mid", "--strategy", "FIRST2LAST", "--id", "2");
        assertEquals(jvm.output, 0, jvm.exitCode);
        List<Hom> homs = homs(result.resolve("higher_order_mutants/mutation_log.json"));
        assertTrue(homs.stream().anyMatch(h -> !h.getTestCases().isEmpty()));
        for (Hom hom : homs) {
            // MidTest has five tests, so each score is its kill count divided by 5.
            assertEquals(hom.getTestCases().size() / 5.0, hom.getMutationScore(), 1e-9);
            // A HOM counts as equivalent exactly when no test kills it.
            assertEquals(hom.getTestCases().isEmpty(), hom.isEquivalent());
        }
        List<String> matrix = Files.readAllLines(result.resolve("result_listFIRST2LAST2.csv"));
        // One header row plus one row per HOM.
        assertEquals(homs.size() + 1, matrix.size());
        assertTrue(Files.exists(result.resolve("mutant_listFIRST2LAST2.csv")));

        int foms = new Gson().fromJson(new String(Files.readAllBytes(result.resolve("mutation_log.json"))), Object[].class).length;
        HomSolutionUtilities utilities = new HomSolutionUtilities();
        double size = (double) homs.size() / foms;
        double wsd = -utilities.calculateSumWSD(homs);
        double sshom = -utilities.calculateSumSSHOM(homs);
        // Each problem gets its own FUN2 file; WSD and SSHOM are negated and joined with a space
        // after the size.
        assertEquals(Arrays.asList(size + " " + wsd), Files.readAllLines(result.resolve("2OWSD/Mid/FIRST2LAST/candidate_7/FUN2")));
        assertEquals(Arrays.asList(size + " " + sshom), Files.readAllLines(result.resolve("2OSSHOM/Mid/FIRST2LAST/candidate_7/FUN2")));
        assertEquals(Arrays.asList(size + " " + wsd + " " + sshom), Files.readAllLines(result.resolve("3O/Mid/FIRST2LAST/candidate_7/FUN2")));
    }
}
