/*
 * Writes a ten-line class with a field, a shift, a comparison, a compound assignment and a negated
 * this access, and runs one mutation operator at a time on it. Each test reads back the log of
 * compiled mutants and compares their "name: original -> mutant" lines with the expected list. The
 * MutationSystem paths are static and set again before each test, each time in a fresh temporary
 * directory.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation;

import static org.junit.Assert.assertEquals;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.generator.SelectionMutantsGeneratorFactory;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

/**
 * Each operator's mutants of a small class.
 */
public class OperatorsTest {

    /**
     * Rebuilt in setUp, so no test sees another test's mutants.
     */
    private ClassInfo ops;

    @Before
    public void setUp() throws Exception {
        // A new directory on each call, because @Before runs before every test.
        Path home = Files.createTempDirectory("ops");
        Path source = home.resolve("Ops.java");
        // The expected statements below are texts taken from these lines.
        Files.write(source, Arrays.asList(
                "public class Ops {",
                "    private int total;",
                "    public int run(int x, int y) {",
                "        total += x;",
                "        if (x > y) {",
                "            return x << y;",
                "        }",
                "        return -this.total;",
                "    }",
                "}"));
        ops = new ClassInfo(source.toFile(), "Ops");
        // A static field, so every test overwrites it with its own directory before the mutation
        // paths are set up from ops.
        MutationSystem.MUTANT_HOME = home.resolve("result").toString();
        MutationSystem.setMutationSystemPath(ops);
    }

    /**
     * The "original -> mutant" text of each compiling mutant of the operator.
     */
    private List<String> mutants(MutationOperatorType type, String operator) throws Exception {
        AbstractMutantsGenerator generator = new SelectionMutantsGeneratorFactory().getMutantsGeneratorSelector(ops, type, Arrays.asList(operator));
        // Making and then compiling come before the log is read, so the log reflects the compile
        // step.
        generator.makeMutants();
        generator.compileMutants();
        MutationLog<Fom> log = new MutationLog<>();
        // Class and traditional mutants keep their logs in different folders, picked by the
        // operator type.
        log.setPath(type == MutationOperatorType.ClassMutation ? MutationSystem.CLASS_MUTANT_PATH : MutationSystem.TRADITIONAL_MUTANT_PATH);
        List<Fom> foms = log.load(Fom[].class);
        // The log and the generator agree on the count, so mutants dropped at compile time are
        // counted by neither.
        assertEquals(foms.size(), generator.getNumberMutantsGenerated());
        for (Fom fom : foms) {
            // Each FOM carries the full list of lines, as many as the original Ops.java has.
            assertEquals(Files.readAllLines(Paths.get(MutationSystem.ORIGINAL_PATH, "Ops.java")).size(), fom.getLines().size());
        }
        return foms.stream().map(f -> f.getName() + ": " + f.getOriginalStatement() + " -> " + f.getMutantStatement()).collect(Collectors.toList());
    }

    @Test
    public void rorReplacesRelationalOperators() throws Exception {
        // The only comparison, x > y, yields the five other relational operators and then the
        // constants true and false: 7 mutants.
        assertEquals(Arrays.asList("ROR_1: x > y -> x < y", "ROR_2: x > y -> x <= y", "ROR_3: x > y -> x >= y", "ROR_4: x > y -> x == y",
                "ROR_5: x > y -> x != y", "ROR_6: x > y -> true", "ROR_7: x > y -> false"),
                mutants(MutationOperatorType.TraditionalMutation, "ROR"));
    }

    @Test
    public void sorReplacesShiftOperators() throws Exception {
        // << is replaced by the other two shift operators.
        assertEquals(Arrays.asList("SOR_1: x << y -> x >> y", "SOR_2: x << y -> x >>> y"), mutants(MutationOperatorType.TraditionalMutation, "SOR"));
    }

    /**
     * "x > y" -> "x" and -> "y" (ODL_2, ODL_3) do not compile and are dropped with their entries.
     */
    @Test
    public void odlDeletesOperatorsAndDropsMutantsThatDoNotCompile() throws Exception {
        // Names keep their generation numbers after failing mutants are dropped, so the list skips
        // from ODL_1 to ODL_4.
        assertEquals(Arrays.asList("ODL_1: total += x -> total = x", "ODL_4: x << y -> x", "ODL_5: x << y -> y", "ODL_6: -this.total -> this.total"),
                mutants(MutationOperatorType.TraditionalMutation, "ODL"));
        // Each compiled mutant keeps one folder under its method's folder, named like the mutant.
        assertEquals(Arrays.asList("ODL_1", "ODL_4", "ODL_5", "ODL_6"), Arrays.asList(Paths.get(MutationSystem.TRADITIONAL_MUTANT_PATH, "int_run(int,int)").toFile().list()).stream().sorted().collect(Collectors.toList()));
    }

    @Test
    public void vdlDeletesVariables() throws Exception {
        // Only the shift produces VDL mutants in this result, numbered 3 and 4.
        assertEquals(Arrays.asList("VDL_3: x << y -> y", "VDL_4: x << y -> x"), mutants(MutationOperatorType.TraditionalMutation, "VDL"));
    }

    @Test
    public void sdlDeletesExpressionStatements() throws Exception {
        // total += x; is the only expression statement, and the mutant text for its deletion is
        // empty.
        assertEquals(Arrays.asList("SDL_1: total += x; -> "), mutants(MutationOperatorType.TraditionalMutation, "SDL"));
    }

    @Test
    public void amcChangesAccessModifiers() throws Exception {
        // The private field gets the other three modifiers first, then the public method gets its
        // three: 6 mutants.
        assertEquals(Arrays.asList("AMC_1: private int total; -> public int total;", "AMC_2: private int total; -> protected int total;",
                "AMC_3: private int total; -> int total;", "AMC_4: public int run(int x, int y) { -> protected int run(int x, int y) {",
                "AMC_5: public int run(int x, int y) { -> private int run(int x, int y) {", "AMC_6: public int run(int x, int y) { -> int run(int x, int y) {"),
                mutants(MutationOperatorType.ClassMutation, "AMC"));
    }

    @Test
    public void jtdDeletesThis() throws Exception {
        // return -this.total holds the only "this.", so there is a single JTD mutant.
        assertEquals(Arrays.asList("JTD_1: this.total -> total"), mutants(MutationOperatorType.ClassMutation, "JTD"));
    }
}
