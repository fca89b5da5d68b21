/*
 * Runs the session jobs in child JVMs and checks what they leave in the working directory: session
 * folders, the configuration file and the marks in result lists. markequiv is fed handmade CSV
 * files, so the test does not depend on generation. Each test starts from its own ChildJvm and
 * therefore from an empty directory.
 */
package br.dordabex.inf.gres.hg4hom.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.dordabex.inf.gres.hg4hom.ChildJvm;
import br.dordabex.inf.gres.hg4hom.cli.configutation.UpdateConfiguration;
import br.dordabex.inf.gres.hg4hom.cli.equivalents.markequiv;
import br.dordabex.inf.gres.hg4hom.cli.session.DefineFiles;
import br.dordabex.inf.gres.hg4hom.cli.session.TestNew;
import br.dordabex.inf.gres.hg4hom.exec.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

public class SessionJobsTest {

    /**
     * The jobs write this file relative to the child's working directory, which is workDir.
     */
    private String config(ChildJvm jvm) throws Exception {
        return new String(Files.readAllBytes(jvm.workDir.resolve("configuration/config.properties")));
    }

    @org.junit.Test
    public void testNewCreatesTheSessionOnce() throws Exception {
        // The first run records another ChildJvm's home path, and the second puts S under this
        // home path; output comes from the second run only.
        ChildJvm jvm = new ChildJvm().run(TestNew.class, "-sn", "S", "-hp", new ChildJvm().homePath.toString());
        jvm.run(TestNew.class, "-sn", "S", "-hp", jvm.homePath.toString());
        assertTrue(jvm.output, jvm.output.contains("The session \"S\" was created."));
        for (String folder : new String[]{"src", "classes", "testset", "result"}) {
            assertTrue(folder, Files.isDirectory(jvm.homePath.resolve("S").resolve(folder)));
        }
        // The configuration now holds the later home path, with ':' written as "\:", which is how
        // Properties.store escapes it.
        assertTrue(config(jvm).contains(jvm.homePath.toString().replace(":", "\\:")));

        // A third run finds S under the same home path and refuses to create it again.
        jvm.run(TestNew.class, "-sn", "S", "-hp", jvm.homePath.toString());
        assertTrue(jvm.output, jvm.output.contains("already exist"));
        jvm.run(TestNew.class, "-h");
        assertTrue(jvm.output, jvm.output.contains("Usage: TestNew"));
    }

    @org.junit.Test
    public void updateConfigurationChangesTheHomePath() throws Exception {
        ChildJvm jvm = new ChildJvm();
        jvm.run(TestNew.class, "-sn", "S", "-hp", jvm.homePath.toString());
        // The new home path need not exist, since only the configuration value is checked.
        jvm.run(UpdateConfiguration.class, "-sn", "S", "-hp", "/elsewhere/homes");
        assertTrue(jvm.output, jvm.output.contains("The configuration was updated."));
        assertTrue(config(jvm).contains("homePath=/elsewhere/homes"));
    }

    @org.junit.Test
    public void defineFilesCopiesAndCompiles() throws Exception {
        ChildJvm jvm = new ChildJvm();
        Path program = jvm.prepareProgram();
        jvm.run(DefineFiles.class, "-sn", "S", "-sf", program.resolve("Mid.java").toString(), "-tf", program.resolve("MidTest.class").toString());
        // DefineFiles needs a session, and none was created on this ChildJvm yet.
        assertTrue(jvm.output, jvm.output.contains("You must create a session."));

        // session runs TestNew and then DefineFiles, so the output checked next is DefineFiles'.
        jvm.session("S");
        Path session = jvm.homePath.resolve("S");
        assertTrue(jvm.output, jvm.output.contains("Session is built successfully."));
        // The source goes into src, its compiled class into classes and the given test class into
        // testset.
        assertTrue(Files.exists(session.resolve("src/Mid.java")));
        assertTrue(Files.exists(session.resolve("classes/Mid.class")));
        assertTrue(Files.exists(session.resolve("testset/MidTest.class")));
    }

    @org.junit.Test
    public void markequivMarksTheNewestResultList() throws Exception {
        ChildJvm jvm = new ChildJvm();
        jvm.run(TestNew.class, "-sn", "S", "-hp", jvm.homePath.toString());
        Path traditional = jvm.homePath.resolve("S/result/Mid/traditional_mutants");
        Files.createDirectories(traditional);
        Path old = traditional.resolve("result_list_old.csv");
        Files.write(old, Arrays.asList("Mutant;t1;Total;Equiv?", "ROR_1;1;1;N"));
        // Moved 100 seconds into the past, so result_list.csv is clearly the newest file.
        old.toFile().setLastModified(System.currentTimeMillis() - 100000);
        Path newest = traditional.resolve("result_list.csv");
        // Two test columns, then Total and the mark; every row starts unmarked.
        Files.write(newest, Arrays.asList("Mutant;t1;t2;Total;Equiv?", "ROR_1;0;0;5;N", "ROR_2;1;1;2;N", "ROR_3;0;1;1;N"));

        // Arguments: session, class name, then the mutants to mark.
        jvm.run(markequiv.class, "S", "Mid", "ROR_1", "ROR_3");

        assertTrue(jvm.output, jvm.output.contains("All equivalent mutants are marked."));
        List<String> lines = Files.readAllLines(newest);
        // Marked rows get Y and a Total equal to the sum of their kill cells: ROR_1's stale 5
        // becomes 0+0 = 0, ROR_3 keeps 0+1 = 1, and the unmarked ROR_2 is left as it was.
        assertEquals(Arrays.asList("Mutant;t1;t2;Total;Equiv?", "ROR_1;0;0;0;Y", "ROR_2;1;1;2;N", "ROR_3;0;1;1;Y"), lines);
        // Only the newest list is rewritten; the older file keeps its text.
        assertEquals(Arrays.asList("Mutant;t1;Total;Equiv?", "ROR_1;1;1;N"), Files.readAllLines(old));

        // Session and class alone, with no mutant names, are too few arguments.
        jvm.run(markequiv.class, "S", "Mid");
        assertTrue(jvm.output, jvm.output.contains("At least 3 arguments required"));
    }

    @org.junit.Test
    public void testPrintsTheMeans() throws Exception {
        // Runs with no arguments; the exact text is compared, so any change in rounding or format
        // fails the test.
        ChildJvm jvm = new ChildJvm().run(Test.class);
        assertTrue(jvm.output, jvm.output.contains("Size: 128.64"));
        assertTrue(jvm.output, jvm.output.contains("Score: 0.95"));
    }
}
