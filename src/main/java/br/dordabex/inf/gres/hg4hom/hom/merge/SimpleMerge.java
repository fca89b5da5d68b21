/*
 * Merges two Fom mutants that change different lines. It reads the original class and both mutant
 * files in lockstep and writes, per line, whichever mutant's version differs from the original.
 * Any exception raised in the writing loop becomes a HomException with a generic description.
 */
package br.dordabex.inf.gres.hg4hom.hom.merge;

import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;

public class SimpleMerge extends AbstractMerge {

    @Override
    public void doMerge(ArrayList<Fom> foms, Path path) throws HomException {

        ArrayList<Iterator<String>> lines = new ArrayList<>();

        try {
            lines.add(Files.readAllLines(originalPath).iterator());
        } catch (IOException e) {
        }

        try {
            for (Fom fom : foms) {
                lines.add(fom.getLines().iterator());
            }
        } catch (IOException e) {
        }

        String original;
        String line1;
        String line2;

        try (BufferedWriter writer = Files.newBufferedWriter(path)) {
            // Three iterators only: the original and the first two Foms; output ends at the
            // shortest file.
            while (lines.get(0).hasNext() && lines.get(1).hasNext() && lines.get(2).hasNext()) {
                original = lines.get(0).next();
                line1 = lines.get(1).next();
                line2 = lines.get(2).next();

                // Equal mutant lines are written as they are. Otherwise, if fom1's line matches
                // the original, only fom2 changed it. Example: original "a = 1;", line1 "a = 1;",
                // line2 "a = 2;" writes "a = 2;". In any other case fom1's version wins, even if
                // fom2 also changed the line.
                if (line1.equals(line2)) {
                    writer.write(line1);
                } else if (line1.equals(original)) {
                    writer.write(line2);
                } else {
                    writer.write(line1);
                }

                writer.write(System.lineSeparator());
            }
        } catch (Exception ex) {

            MergeErrorsInformations mergeErrorsInformations = new MergeErrorsInformations();
            mergeErrorsInformations.setDescription("[Simple Merge] Error to generate HOM");
            mergeErrorsInformations.setMergeType(getClass().getSimpleName());
            mergeErrorsInformations.setFom1(foms.get(0));
            mergeErrorsInformations.setFom2(foms.get(1));
            throw new HomException(mergeErrorsInformations.getDescription());
        }
    }
}
