/*
 * Unit tests for merging FOM source files into one HOM file, for rejecting overlays, and for how
 * strategies choose FOMs. setUp writes a small class A into a fresh temporary directory and points
 * MutationSystem.ORIGINAL_PATH and CLASS_NAME at it. The fom helper writes each FOM's mutated copy
 * of A into a subdirectory named after that FOM, and the merges read those files and write a
 * single hom.java.
 */
package br.dordabex.inf.gres.hg4hom.hom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.hom.merge.ComplexMerge;
import br.dordabex.inf.gres.hg4hom.hom.merge.SimpleMerge;
import br.dordabex.inf.gres.hg4hom.hom.merge.StatementDeletionMerge;
import br.dordabex.inf.gres.hg4hom.hom.runner.HomBuilder;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;

public class HomRulesTest {

    private static final List<String> ORIGINAL = Arrays.asList(
            "class A {",
            "    int f(int a, int b) {",
            "        int c = a + b;",
            "        if (a < b && b > 0) {",
            "            c = a - b;",
            "        }",
            "        return (a + b) * (a + b);",
            "    }",
            "}");

    private Path home;

    @Before
    public void setUp() throws Exception {
        home = Files.createTempDirectory("merge");
        Files.write(home.resolve("A.java"), ORIGINAL);
        // Statics shared by the whole JVM, pointed again at this test's fresh copy of A.
        MutationSystem.ORIGINAL_PATH = home.toString();
        MutationSystem.CLASS_NAME = "A";
    }

    /**
     * A FOM of the original whose line holds the mutant in place of the original statement.
     */
    private Fom fom(String name, int line, String original, String mutant, String parent) throws Exception {
        Fom fom = new Fom();
        fom.setName(name);
        fom.setOperator(name.substring(0, 3));
        fom.setLineNumber(line);
        fom.setOriginalStatement(original);
        fom.setMutantStatement(mutant);
        fom.setParent(parent);
        List<String> lines = new ArrayList<>(ORIGINAL);
        lines.set(line - 1, lines.get(line - 1).replace(original, mutant));
        Path file = Files.createDirectories(home.resolve(name)).resolve("A.java");
        Files.write(file, lines);
        // The merge reads the FOM's change from the file at this path.
        fom.setPath(file.toString());
        return fom;
    }

    private List<String> merge(br.dordabex.inf.gres.hg4hom.hom.merge.IMerge merge, Fom... foms) throws Exception {
        Path hom = home.resolve("hom.java");
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList.
        merge.doMerge(new ArrayList<>(Arrays.asList(foms)), hom);
        return Files.readAllLines(hom);
    }

    @Test
    public void mergesCombineBothChanges() throws Exception {
        Fom plus = fom("ODL_1", 3, "a + b", "a - b", "int c = a + b");
        Fom less = fom("ROR_1", 4, "a < b", "a > b", "a < b && b > 0");
        Fom positive = fom("ROR_2", 4, "b > 0", "b >= 0", "a < b && b > 0");
        Fom deleted = fom("SDL_1", 5, "c = a - b;", "", "{");

        List<String> simple = merge(new SimpleMerge(), plus, less);
        assertEquals("        int c = a - b;", simple.get(2));
        assertEquals("        if (a > b && b > 0) {", simple.get(3));

        List<String> sameLine = merge(new ComplexMerge(), less, positive);
        assertEquals("        if (a > b && b >= 0) {", sameLine.get(3));
        assertEquals(ORIGINAL.get(2), sameLine.get(2));

        List<String> sdl = merge(new StatementDeletionMerge(), deleted, plus);
        assertEquals("", sdl.get(4).trim());
        assertEquals("        int c = a - b;", sdl.get(2));
    }

    /**
     * Two FOMs of the same statement that stands twice on its line cannot be placed.
     */
    @Test(expected = HomException.class)
    public void sameLineMergeRefusesARepeatedParent() throws Exception {
        merge(new ComplexMerge(), fom("ODL_2", 7, "a + b", "a", "(a + b)"), fom("ODL_3", 7, "a + b", "b", "(a + b)"));
    }

    @Test
    public void homThatChangesOneStatementTwiceIsAnOverlay() throws Exception {
        // The error log is written under this directory.
        MutationSystem.HIGHER_ORDER_MUTANT_PATH = home.resolve("higher_order_mutants").toString();
        ArrayList<Fom> foms = new ArrayList<>(Arrays.asList(fom("ROR_1", 4, "a < b", "a > b", "a < b && b > 0"),
                fom("ROR_2", 4, "a < b", "a <= b", "a < b && b > 0")));
        // With only two FOMs, EACHCHOICE pairs them into the single HOM ROR_1_and_ROR_2.
        AbstractHigherOrderMutationStrategy strategy = SelectionStrategyFactory.getInstance().getStrategySelector(HigherOrderMutationStrategyType.EACHCHOICE, foms);
        try {
            new HomBuilder(strategy, null, null).create();
            fail("an overlay was accepted");
        } catch (HomException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Mutation overlay"));
        }
        // After the exception the strategy still records the rejected HOM by name.
        assertTrue(strategy.isErrorHom("ROR_1_and_ROR_2"));
        assertTrue(new String(Files.readAllBytes(home.resolve("higher_order_mutants/mutation_error_log.json"))).contains("ROR_1_and_ROR_2"));
    }

    private List<String> next(AbstractHigherOrderMutationStrategy strategy) {
        return strategy.getNextFoms().stream().map(Fom::getName).collect(Collectors.toList());
    }

    /**
     * Caps the test at 20 seconds in case a selection loop never ends.
     */
    @Test(timeout = 20000)
    public void strategiesChooseTheirFoms() throws Exception {
        ArrayList<Fom> foms = new ArrayList<>();
        for (String name : new String[]{"SDL_2", "ROR_2", "SDL_1", "ROR_1"}) {
            foms.add(fom(name, 1, "class", "class", "class A {"));
        }
        SelectionStrategyFactory factory = SelectionStrategyFactory.getInstance();

        AbstractHigherOrderMutationStrategy eachChoice = factory.getStrategySelector(HigherOrderMutationStrategyType.EACHCHOICE, foms);
        // EACHCHOICE takes sorted names two at a time, and after two pairs nothing is left
        // unplayed.
        assertEquals(Arrays.asList("ROR_1", "ROR_2"), next(eachChoice));
        assertEquals(Arrays.asList("SDL_1", "SDL_2"), next(eachChoice));
        assertFalse(eachChoice.hasMoreUnplayedFoms());

        AbstractHigherOrderMutationStrategy first2Last = factory.getStrategySelector(HigherOrderMutationStrategyType.FIRST2LAST, foms);
        // FIRST2LAST pairs the ends of the sorted list, then moves inward: ROR_1 with SDL_2, then
        // ROR_2 with SDL_1.
        assertEquals(Arrays.asList("ROR_1", "SDL_2"), next(first2Last));
        assertEquals(Arrays.asList("ROR_2", "SDL_1"), next(first2Last));

        AbstractHigherOrderMutationStrategy diffOp = factory.getStrategySelector(HigherOrderMutationStrategyType.DIFFOP, foms);
        // DIFFOP pairs FOMs with different operators, taking the lowest name left for each
        // operator.
        assertEquals(Arrays.asList("ROR_1", "SDL_1"), next(diffOp));
        assertEquals(Arrays.asList("ROR_2", "SDL_2"), next(diffOp));
        ArrayList<Fom> threeOperators = new ArrayList<>(foms);
        threeOperators.add(fom("ODL_1", 1, "class", "class", "class A {"));
        diffOp = factory.getStrategySelector(HigherOrderMutationStrategyType.DIFFOP, threeOperators);
        // At order 3 each HOM takes one FOM from each of the three operators, with operators in
        // name order.
        diffOp.setHomOrder(3);
        assertEquals(Arrays.asList("ODL_1", "ROR_1", "SDL_1"), next(diffOp));
        // with one operator left there is no second FOM to take
        diffOp = factory.getStrategySelector(HigherOrderMutationStrategyType.DIFFOP, new ArrayList<>(Arrays.asList(foms.get(0), foms.get(2))));
        // Only SDL FOMs are left, so the result holds a single FOM.
        assertEquals(Arrays.asList("SDL_1"), next(diffOp));

        AbstractHigherOrderMutationStrategy random = factory.getStrategySelector(HigherOrderMutationStrategyType.RANDOM, foms);
        List<String> drawn = next(random);
        assertEquals(2, new HashSet<>(drawn).size());
        // RANDOM draws two different FOMs and leaves 4 - 2 = 2 unplayed.
        assertEquals(2, random.getNumberUnplayedFoms());
    }
}
