/*
 * Checks how mutant test runs are classified and reported. The first test compiles Mid into a
 * class directory and points the static MutationSystem paths at it. It then builds three mutants:
 * one empty directory, one exact copy of the class, and one whose constructor throws.
 * ClassMutantsBuilder runs them, and the test checks each state and its killing tests. The second
 * test fills a TestResult by hand and reads back the two CSV files that TestReport writes.
 * MutationSystem fields are static, so every test that uses them sets them first.
 */
package br.dordabex.inf.gres.hg4hom.core.test;

import static org.junit.Assert.assertEquals;

import br.dordabex.inf.gres.hg4hom.ChildJvm;
import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestResult;
import br.dordabex.inf.gres.hg4hom.core.test.report.TestReport;
import br.dordabex.inf.gres.hg4hom.core.test.runner.ClassMutantsBuilder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Test;

public class TestRunRulesTest {

    /**
     * A mutant whose class does not load, or whose test class cannot be built, fails every test;
     * one that behaves as the original lives.
     */
    @Test
    public void mutantThatCannotLoadIsKilledByEveryTest() throws Exception {
        // Only prepareProgram and workDir are used here, so no child process is started by this
        // test.
        ChildJvm dirs = new ChildJvm();
        Path program = dirs.prepareProgram();
        Path home = dirs.workDir.resolve("S");
        Path classes = Files.createDirectories(home.resolve("classes"));
        // Passing null streams makes the compiler use the standard streams; its return code is
        // ignored, so a failed compile only shows up in the later asserts.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), program.resolve("Mid.java").toString());
        // These statics are global to the JVM, so they are set again here rather than relying on
        // values left by another test.
        MutationSystem.CLASS_PATH = classes.toString();
        MutationSystem.TESTSET_PATH = program.toString();
        MutationSystem.MUTANT_HOME = home.resolve("result").toString();
        // Mutants sit under MUTANT_HOME as result/<class>/class_mutants/<mutant name>, one
        // directory per mutant.
        Path mutants = home.resolve("result/Mid/class_mutants");
        // AMC_1 stays empty, so it holds no Mid class to load.
        Files.createDirectories(mutants.resolve("AMC_1"));
        // AMC_2 is a byte copy of the original class, so no test can tell it apart from the
        // original.
        Files.copy(classes.resolve("Mid.class"), Files.createDirectories(mutants.resolve("AMC_2")).resolve("Mid.class"));
        // MidTest builds a Mid when it is instantiated, and this Mid cannot be built
        Path throwing = Files.write(dirs.workDir.resolve("Mid.java"), new String(Files.readAllBytes(program.resolve("Mid.java")))
                .replace("private int calls;", "private int calls;\n\n    public Mid() {\n        throw new IllegalStateException();\n    }").getBytes());
        // AMC_3 gets a Mid compiled from the rewritten source, whose new constructor always
        // throws.
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", Files.createDirectories(mutants.resolve("AMC_3")).toString(), throwing.toString());

        ClassMutantsBuilder builder = new ClassMutantsBuilder(new ClassInfo(program.resolve("MidTest.class").toFile(), "MidTest"),
                new ClassInfo(classes.resolve("Mid.class").toFile(), "Mid"));
        // runMutants has to finish before classifyResult, which reads what the runs recorded.
        builder.runMutants();
        TestResult result = builder.classifyResult();

        assertEquals("DEAD", result.mutantState.get("AMC_1"));
        // The killing list holds all five MidTest tests, in name order.
        assertEquals(Arrays.asList("countsCalls", "half", "midOfDecreasing", "midOfIncreasing", "midOfMixed"), result.testCaseMutants.get("AMC_1"));
        assertEquals(result.testCaseMutants.get("AMC_1"), result.testCaseMutants.get("AMC_3"));
        assertEquals("ALIVE", result.mutantState.get("AMC_2"));
        // A live mutant maps to an empty list, not to null.
        assertEquals(Arrays.asList(), result.testCaseMutants.get("AMC_2"));
    }

    @Test
    public void reportWritesTheKillingMatrixAndTheMutantList() throws Exception {
        TestResult result = new TestResult();
        result.setTestCasesNames(Arrays.asList("t1", "t2"));
        // ROR_10 is put in before ROR_2, yet both files list ROR_2 first; the rows follow the
        // mutant number, not insertion or string order.
        result.testCaseMutants.put("ROR_10", Arrays.asList("t1", "t2"));
        result.testCaseMutants.put("ROR_2", Arrays.asList());
        result.mutantState.put("ROR_10", "DEAD");
        result.mutantState.put("ROR_2", "ALIVE");
        // A fresh temporary directory keeps report files from other runs out of the comparison.
        MutationSystem.MUTANT_PATH = Files.createTempDirectory("report").toString();

        // The suffix "_7" goes at the end of each file name, giving result_list_7.csv and
        // mutant_list_7.csv.
        new TestReport(result).createKillingMatrix("_7");
        new TestReport(result).createMutantList("_7");

        // Each row holds one 1/0 cell per test, then their sum and an equivalence flag; ROR_10 is
        // killed by t1 and t2, so it reads 1;1;2;N.
        assertEquals(Arrays.asList("Mutant;t1;t2;Total;Equiv?", "ROR_2;0;0;0;N", "ROR_10;1;1;2;N"),
                Files.readAllLines(new File(MutationSystem.MUTANT_PATH, "result_list_7.csv").toPath()));
        assertEquals(Arrays.asList("Mutant;State", "ROR_2;ALIVE", "ROR_10;DEAD"),
                Files.readAllLines(new File(MutationSystem.MUTANT_PATH, "mutant_list_7.csv").toPath()));
    }
}
