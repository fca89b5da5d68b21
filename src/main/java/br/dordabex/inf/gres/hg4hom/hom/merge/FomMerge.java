/*
 * Picks the merge strategy for a list of Foms and writes the HOM to path: the statement-deletion
 * merge if any Fom's name contains "SDL", ComplexMerge when another Fom shares the first Fom's
 * line number, otherwise SimpleMerge.
 */
package br.dordabex.inf.gres.hg4hom.hom.merge;

import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.stream.Collectors;

public class FomMerge {

    /**
     * Shared across all calls; originalPath in each is fixed when this class is initialized.
     */
    private final static SimpleMerge simpleMerge = new SimpleMerge();
    private final static StatementDeletionMerge statementDeletionMerge = new StatementDeletionMerge();
    private final static ComplexMerge complexMerge = new ComplexMerge();

    public static void doMerge(ArrayList<Fom> foms, Path path) throws HomException {
        /**
         * SDL
         */
        if (foms.stream().anyMatch(p -> p.getName().contains("SDL"))) {
            // Checked first, so this strategy is used even when both Foms share a line.
            statementDeletionMerge.doMerge(foms, path);
        } /**
         * Mutações na mesma linha
         */
        else if (Collections.frequency(foms.stream().map(m -> m.getLineNumber()).collect(Collectors.toList()), foms.get(0).getLineNumber()) > 1) {
            complexMerge.doMerge(foms, path);
        } else {
            simpleMerge.doMerge(foms, path);
        }
    }
}
