/*
 * Provides the shared base for the merge strategies that combine two Fom mutants into one HOM
 * source file. The constructor fixes the path of the unmutated class source, which subclasses read
 * alongside each Fom's lines. The protected helpers work on plain text: two apply one mutant's
 * original-to-mutant replacement inside an enclosing parent expression, one checks that both
 * mutant statements occur in a file, and one fetches a single line from a mutant file.
 */
package br.dordabex.inf.gres.hg4hom.hom.merge;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

public class AbstractMerge implements IMerge {

    /**
     * Source of the unmutated class, built from MutationSystem.ORIGINAL_PATH and CLASS_NAME when
     * the instance is created, so it reflects those static values at that moment.
     */
    Path originalPath;
    
    public AbstractMerge(){
        originalPath = Paths.get(MutationSystem.ORIGINAL_PATH
                + File.separator + MutationSystem.CLASS_NAME + ".java");
    }
    
    /**
     * Applies fom2's change inside fom1's parent, then fom1's own change, and splices the result
     * over fom1's parent in line. Example: parent "a + b * c", fom2 "b"→"x", fom1 "+"→"-" gives "a
     * - x * c". String.replace changes every occurrence.
     */
    protected String parentMutation1(String line, Fom fom1, Fom fom2) {
        String f1 = fom1.getParent().replace(fom2.getOriginalStatement(), fom2.getMutantStatement());
        String to = f1.replace(fom1.getOriginalStatement(), fom1.getMutantStatement());
        return line.replace(fom1.getParent(), to);
    }

    /**
     * Mutates each parent on its own, then puts mutated fom1 parent inside mutated fom2 parent; if
     * fom2's change altered fom1's parent text, the inner replace matches nothing.
     */
    protected String parentMutation2(String line, Fom fom1, Fom fom2) {
        String f1 = fom1.getParent().replace(fom1.getOriginalStatement(), fom1.getMutantStatement());
        String f2 = fom2.getParent().replace(fom2.getOriginalStatement(), fom2.getMutantStatement());
        String to = f2.replace(fom1.getParent(), f1);
        return line.replace(fom2.getParent(), to);
    }

    /**
     * True when both mutant statements occur anywhere in the file, not necessarily on one line.
     */
    protected boolean isFomsInHom(Path path, Fom fom1, Fom fom2) throws IOException {
        String file = FileUtils.readFileToString(path.toFile());
        return file.contains(fom1.getMutantStatement())
                && file.contains(fom2.getMutantStatement());
    }

    /**
     * i is 1-based; each call rereads both Fom files in full.
     */
    protected boolean isHomEqualsFom(String line, int i, Fom fom1, Fom fom2) throws IOException {
        return (line.equals(simpleMutation(fom1.getPath(), i))
                || line.equals(simpleMutation(fom2.getPath(), i)))
                && !fom1.getOriginalStatement().equals(fom2.getMutantStatement())
                && !fom2.getOriginalStatement().equals(fom1.getMutantStatement());
    }

    protected String simpleMutation(String path, int i) throws IOException {
        return Files.readAllLines(Paths.get(path)).get(i - 1);
    }

    @Override
    public void doMerge(ArrayList<Fom> foms, Path path) throws HomException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
