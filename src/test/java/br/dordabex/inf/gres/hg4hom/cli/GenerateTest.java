/*
 * Runs the Generate job in a child JVM on the shared Mid program and checks its messages, its
 * output folders and the JSON mutation log that it writes. The first test covers traditional
 * mutants and traces each logged FOM back to its line in the original and mutated sources. The
 * second test covers class mutants and the all-mutants total.
 */
package br.dordabex.inf.gres.hg4hom.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.dordabex.inf.gres.hg4hom.ChildJvm;
import br.dordabex.inf.gres.hg4hom.cli.mutants.Generate;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class GenerateTest {

    /**
     * Reads mutation_log.json in the folder as a JSON array of Fom, keeping its order.
     */
    static List<Fom> log(Path folder) throws Exception {
        return Arrays.asList(new Gson().fromJson(new String(Files.readAllBytes(folder.resolve("mutation_log.json"))), Fom[].class));
    }

    @Test
    public void generateWritesCompilingTraditionalMutantsWithTheirLog() throws Exception {
        // A fresh ChildJvm has no session, so the job stops with this message.
        ChildJvm jvm = new ChildJvm().run(Generate.class, "-sn", "S", "-t");
        assertTrue(jvm.output, jvm.output.contains("You must create a session."));
        // With the session in place but no -t, -c or -all flag, the job asks for an operator.
        jvm.session("S").run(Generate.class, "-sn", "S");
        assertTrue(jvm.output, jvm.output.contains("You must to inform some operator."));
        jvm.run(Generate.class, "-h");
        assertTrue(jvm.output, jvm.output.contains("Usage: Generate"));

        // "-t" asks for traditional mutants only.
        jvm.run(Generate.class, "-sn", "S", "-t");
        Path result = jvm.homePath.resolve("S/result/Mid");
        Path traditional = result.resolve("traditional_mutants");
        List<Fom> foms = log(traditional);
        assertTrue(jvm.output, jvm.output.contains("Total: " + foms.size()));
        // Every method of Mid is listed, in this order, including methods that receive no mutants.
        assertEquals(Arrays.asList("int_mid(int,int,int)", "int_half(int)", "int_count()", "int_getCalls()"),
                Files.readAllLines(traditional.resolve("method_list")));
        List<String> original = Files.readAllLines(result.resolve("original/Mid.java"));
        // Every mutant entry sits under the mid or half method folder, one per logged FOM.
        assertEquals(foms.size(), Files.list(traditional.resolve("int_mid(int,int,int)")).count()
                + Files.list(traditional.resolve("int_half(int)")).count());
        for (Fom fom : foms) {
            Path file = Paths.get(fom.getPath());
            assertEquals(fom.getName(), file.getParent().getFileName().toString());
            assertTrue(Files.exists(file.resolveSibling("Mid.class")));
            // Line numbers start at 1, so 1 is subtracted to index the list returned by
            // readAllLines.
            String line = original.get(fom.getLineNumber() - 1);
            assertTrue(fom.getName(), line.contains(fom.getOriginalStatement()));
            // an expression's parent stands on its line; a deleted statement's parent is its block
            assertTrue(fom.getName(), line.contains(fom.getParent()) || fom.getOperator().equals("SDL"));
            // A mutant file keeps the original's line layout, so the changed statement appears at
            // the same line number.
            assertTrue(fom.getName(), Files.readAllLines(file).get(fom.getLineNumber() - 1).contains(fom.getMutantStatement()));
        }
        // ROR numbering starts with the y <= z replacement.
        assertTrue(foms.stream().anyMatch(f -> f.getName().equals("ROR_1") && f.getMutantStatement().equals("y <= z")));
    }

    @Test
    public void generateClassAndAllMutants() throws Exception {
        // "-c" asks for class mutants only.
        ChildJvm jvm = new ChildJvm().session("S").run(Generate.class, "-sn", "S", "-c");
        Path result = jvm.homePath.resolve("S/result/Mid");
        List<Fom> classFoms = log(result.resolve("class_mutants"));
        // AMC: 3 other access modifiers for the field and each of the 4 methods; JTD: 2 "this.calls"
        assertEquals(15, classFoms.stream().filter(f -> f.getOperator().equals("AMC")).count());
        assertEquals(2, classFoms.stream().filter(f -> f.getOperator().equals("JTD")).count());
        assertTrue(Files.exists(result.resolve("class_mutants/JTD_1/Mid.class")));
        // 15 AMC plus 2 JTD mutants give this total.
        assertTrue(jvm.output, jvm.output.contains("Total: 17"));

        jvm.run(Generate.class, "-sn", "S", "-all");
        int traditional = log(result.resolve("traditional_mutants")).size();
        // The "-all" summary line adds the traditional and class counts, for example 17 more than
        // the traditional log alone.
        assertTrue(jvm.output, jvm.output.contains("Mid; " + (traditional + 17)));
    }
}
