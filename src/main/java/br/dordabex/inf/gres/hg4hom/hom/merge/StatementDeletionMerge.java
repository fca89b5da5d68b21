/*
 * Merges two Foms on whole-file text rather than line by line; FomMerge chooses it when a Fom name
 * contains "SDL". It first validates that one mutant's parent appears in the other's file and that
 * neither original statement occurs as a whole line more than once. It then applies one Fom's
 * change to the other's full text and writes the result to path. Validation and read failures
 * become HomException; write failures in replaceSDL are only logged.
 */
package br.dordabex.inf.gres.hg4hom.hom.merge;

import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StatementDeletionMerge extends AbstractMerge {

    private static final Logger logger = LoggerFactory.getLogger(StatementDeletionMerge.class);

    @Override
    public void doMerge(ArrayList<Fom> foms, Path path) throws HomException {

        MergeErrorsInformations mergeErrorsInformations = new MergeErrorsInformations();

        Fom fom1 = foms.get(0);
        Fom fom2 = foms.get(1);

        try {
            // Used only for the frequency checks, which count exact whole-line matches, so a
            // statement embedded in a longer line is not counted.
            List<String> linesFom1 = Files.readAllLines(fom1.toPath());
            List<String> linesFom2 = Files.readAllLines(fom2.toPath());

            // Decoded with the platform default charset.
            String allLinesFom1 = new String(Files.readAllBytes(fom1.toPath()));
            String allLinesFom2 = new String(Files.readAllBytes(fom2.toPath()));

            /*
             Validação
             */
            if ((!allLinesFom1.contains(fom2.getParent()) && !allLinesFom2.contains(fom1.getParent()))
                    || Collections.frequency(linesFom1, fom2.getOriginalStatement()) > 1
                    || Collections.frequency(linesFom2, fom1.getOriginalStatement()) > 1) {
                // Rejected when neither file holds the other's parent, or when an original
                // statement is a full line more than once in the other file, since replace would
                // change every copy.
                mergeErrorsInformations.setDescription("Merge inválido. Uma ou mais mutações não pode ser aplicado devido a não estar contido o seu 'statement' original no outro arquivo.");
                mergeErrorsInformations.setMergeType(getClass().getSimpleName());
                mergeErrorsInformations.setFom1(fom1);
                mergeErrorsInformations.setFom2(fom2);
                throw new HomException(mergeErrorsInformations.getDescription());
            }

            // fom2's change onto fom1's text is preferred; the reverse is used without rechecking
            // that fom2's text holds fom1's original. Example: fom2 "x++;"→"x--;" turns every
            // "x++;" in fom1's text into "x--;".
            if (allLinesFom1.contains(fom2.getOriginalStatement())) {
                replaceSDL(allLinesFom1, fom2, path);
            } else {
                replaceSDL(allLinesFom2, fom1, path);
            }
        } catch (IOException ex) {
            logger.error("File not found.", ex);
            mergeErrorsInformations.setDescription("File not found.");
            mergeErrorsInformations.setMergeType(getClass().getSimpleName());
            mergeErrorsInformations.setFom1(fom1);
            mergeErrorsInformations.setFom2(fom2);
            throw new HomException(mergeErrorsInformations.getDescription());
        } catch (HomException ex) {
            // Lets the validation message reach the caller unchanged.
            throw ex;
        }
    }

    /**
     * Writes the full text with every occurrence replaced, plus one extra separator. Errors are
     * logged without the exception and not rethrown, so doMerge returns normally even if path was
     * not fully written.
     */
    private void replaceSDL(String allLines, Fom fom, Path path) {
        try (BufferedWriter writer = Files.newBufferedWriter(path)) {
            writer.write(allLines.replace(fom.getOriginalStatement(), fom.getMutantStatement()));
            writer.write(System.lineSeparator());
        } catch (Exception ex) {
            logger.error("[Statement Deletion Merge] Error to generate HOM.");
        }
    }
}
