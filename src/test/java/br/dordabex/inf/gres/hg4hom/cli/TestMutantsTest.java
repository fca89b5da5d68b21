/*
 * Generates every Mid mutant in a child JVM, runs MidTest against them, and checks the kill
 * matrix, the mutant states and the merged FOM log that testing writes. It then edits the
 * traditional result list by hand to check how markequiv treats an empty mark and a row it cannot
 * read. A second test checks that Main generates and then tests in a single run.
 */
package br.dordabex.inf.gres.hg4hom.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.dordabex.inf.gres.hg4hom.ChildJvm;
import br.dordabex.inf.gres.hg4hom.cli.equivalents.markequiv;
import br.dordabex.inf.gres.hg4hom.cli.mutants.Generate;
import br.dordabex.inf.gres.hg4hom.cli.runner.Main;
import br.dordabex.inf.gres.hg4hom.cli.test.TestMutants;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

public class TestMutantsTest {

    @Test
    public void testMutantsClassifiesScoresAndMergesTheLogs() throws Exception {
        ChildJvm jvm = new ChildJvm().session("S").run(Generate.class, "-sn", "S", "-all");
        // "-tc" names the test class and "-tn" the target class whose mutants are tested.
        jvm.run(TestMutants.class, "-sn", "S", "-tc", "MidTest", "-tn", "Mid");
        assertEquals(jvm.output, 0, jvm.exitCode);

        Path result = jvm.homePath.resolve("S/result/Mid");
        // Both CSV files exist at each level: the combined class folder and the traditional and
        // class folders.
        for (Path folder : new Path[]{result, result.resolve("traditional_mutants"), result.resolve("class_mutants")}) {
            assertTrue(Files.exists(folder.resolve("result_list.csv")) && Files.exists(folder.resolve("mutant_list.csv")));
        }
        List<String> matrix = Files.readAllLines(result.resolve("result_list.csv"));
        // One column per test method, in alphabetical order, then the kill total and the
        // equivalence mark.
        assertEquals("Mutant;countsCalls;half;midOfDecreasing;midOfIncreasing;midOfMixed;Total;Equiv?", matrix.get(0));
        // deleting "this.calls += 1;" is told apart by countsCalls alone; "this.calls = 1" by none
        assertTrue(matrix.contains("SDL_1;1;0;0;0;0;1;N"));
        assertTrue(matrix.contains("ODL_1;0;0;0;0;0;0;N"));
        List<String> states = Files.readAllLines(result.resolve("mutant_list.csv"));
        // A mutant killed by at least one test is DEAD, and one killed by none is ALIVE.
        assertTrue(states.contains("SDL_1;DEAD") && states.contains("ODL_1;ALIVE"));

        List<Fom> merged = GenerateTest.log(result);
        List<Fom> classFoms = GenerateTest.log(result.resolve("class_mutants"));
        List<Fom> traditionalFoms = GenerateTest.log(result.resolve("traditional_mutants"));
        // The merged log holds the class FOMs first and then the traditional ones, each in its own
        // log order.
        assertEquals(merged.stream().map(Fom::getName).collect(Collectors.toList()),
                java.util.stream.Stream.concat(classFoms.stream(), traditionalFoms.stream()).map(Fom::getName).collect(Collectors.toList()));
        Fom sdl = merged.stream().filter(f -> f.getName().equals("SDL_1")).findFirst().get();
        assertEquals(java.util.Arrays.asList("countsCalls"), sdl.getTestCases());
        // 0.2 is one killing test out of the five test methods.
        assertEquals(0.2, sdl.getMutationScore(), 1e-9);

        // a mark left empty stays empty, and the kill cells keep their places
        Path traditional = result.resolve("traditional_mutants/result_list.csv");
        List<String> rows = Files.readAllLines(traditional);
        // The mark cell is emptied while the kill cells are kept.
        rows.set(rows.indexOf("SDL_1;1;0;0;0;0;1;N"), "SDL_1;1;0;0;0;0;1;");
        Files.write(traditional, rows);
        jvm.run(markequiv.class, "S", "Mid", "ODL_1");
        List<String> marked = Files.readAllLines(traditional);
        // ODL_1 gets its Y with a total of 0, and SDL_1's empty mark is written back empty.
        assertTrue(marked.contains("ODL_1;0;0;0;0;0;0;Y") && marked.contains("SDL_1;1;0;0;0;0;1;"));

        // a row that cannot be read fails the run and leaves the file as it was
        marked.add("");
        // The added empty line is a row that cannot be read.
        Files.write(traditional, marked);
        jvm.run(markequiv.class, "S", "Mid", "SDL_1");
        // Exit code 1, and the file is compared with what was written before the run, so it was
        // not rewritten.
        assertEquals(1, jvm.exitCode);
        assertEquals(marked, Files.readAllLines(traditional));
    }

    @Test
    public void mainGeneratesThenTests() throws Exception {
        // Main takes the same session and test options as TestMutants and needs no separate
        // Generate run.
        ChildJvm jvm = new ChildJvm().session("S").run(Main.class, "-sn", "S", "-tc", "MidTest", "-tn", "Mid");
        assertEquals(jvm.output, 0, jvm.exitCode);
        assertTrue(jvm.output, jvm.output.contains("[Testing] Finished"));
        // JTD_1 also appears in this run's results, so class mutants were generated and tested,
        // and MidTest does not kill it.
        assertTrue(Files.readAllLines(jvm.homePath.resolve("S/result/Mid/mutant_list.csv")).contains("JTD_1;ALIVE"));
    }
}
