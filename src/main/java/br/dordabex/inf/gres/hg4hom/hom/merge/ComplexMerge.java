/*
 * Builds a HOM from two Fom mutants that change the same source line. It walks the original class
 * and both mutant files in lockstep and writes one merged line per step to path. Lines untouched
 * by both are copied. A differing line gets one mutant's original-to-mutant replacement applied
 * onto the other mutant's line, or, failing that, replaceParent splices a mutated parent
 * expression in. Each failure fills a MergeErrorsInformations and is thrown as a HomException.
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComplexMerge extends AbstractMerge {

    private static final Logger logger = LoggerFactory.getLogger(ComplexMerge.class);

    @Override
    public void doMerge(ArrayList<Fom> foms, Path path) throws HomException {
        // Index 0 holds the original's lines, 1 and 2 the first two Fom files; the loop reads only
        // these three, so Foms after the second are read but not merged.
        ArrayList<Iterator<String>> lines = new ArrayList<>();

        MergeErrorsInformations mergeErrorsInformations = new MergeErrorsInformations();
        try {
            lines.add(Files.readAllLines(originalPath).iterator());
        } catch (IOException ex) {
            logger.error("Original class not found", ex);
            mergeErrorsInformations.setDescription("Original class not found");
            mergeErrorsInformations.setMergeType(getClass().getSimpleName());
            mergeErrorsInformations.setFom1(foms.get(0));
            mergeErrorsInformations.setFom2(foms.get(1));
            throw new HomException(mergeErrorsInformations.getDescription());
        }
        try {
            for (Fom fom : foms) {
                lines.add(fom.getLines().iterator());
            }
        } catch (IOException ex) {
            logger.error("FOMs class not found", ex);
            mergeErrorsInformations.setDescription("FOMs class not found");
            mergeErrorsInformations.setMergeType(getClass().getSimpleName());
            mergeErrorsInformations.setFom1(foms.get(0));
            mergeErrorsInformations.setFom2(foms.get(1));
            throw new HomException(mergeErrorsInformations.getDescription());
        }

        String original;
        String lineFom1;
        String lineFom2;
        String auxLine;
        // At least two Foms are required; these lookups sit outside every catch, so a shorter list
        // fails with IndexOutOfBoundsException rather than HomException.
        Fom fom1 = foms.get(0);
        Fom fom2 = foms.get(1);

        try (BufferedWriter writer = Files.newBufferedWriter(path)) {
            // Stops when any of the three runs out, so the output is as long as the shortest
            // input.
            while (lines.get(0).hasNext() && lines.get(1).hasNext() && lines.get(2).hasNext()) {
                original = lines.get(0).next();
                auxLine = original;

                lineFom1 = lines.get(1).next();
                lineFom2 = lines.get(2).next();

                if (original.equals(lineFom1) && original.equals(lineFom2)) {
                    auxLine = original;
                } else if (((fom1.getOriginalStatement().trim().isEmpty()
                        || StringUtils.countMatches(original, fom1.getOriginalStatement()) <= 1)
                        && (fom2.getOriginalStatement().trim().isEmpty()
                        || StringUtils.countMatches(original, fom2.getOriginalStatement()) <= 1))) {

                    // Reached when each original statement is blank or occurs at most once in the
                    // original line, so a plain replace cannot hit the wrong copy. Example:
                    // original "x = a + b;", fom1 "a"→"c" gives "x = c + b;", fom2 "+"→"-"; fom1's
                    // line still has "+", giving "x = c - b;".
                    if (!fom2.getOriginalStatement().trim().isEmpty() && lineFom1.contains(fom2.getOriginalStatement())) {
                        auxLine = lineFom1.replace(fom2.getOriginalStatement(), fom2.getMutantStatement());
                    } else if (!fom1.getOriginalStatement().trim().isEmpty() && lineFom2.contains(fom1.getOriginalStatement())) {
                        auxLine = lineFom2.replace(fom1.getOriginalStatement(), fom1.getMutantStatement());
                    } else {
                        // Neither mutant line still holds the other's original text, so merge
                        // through the parent expressions.
                        auxLine = replaceParent(original, lineFom1, lineFom2, fom1, fom2, mergeErrorsInformations);
                    }
                } else {
                    // Some original statement repeats in the line; merging through parents still
                    // works unless a parent repeats too, since then the target copy is ambiguous.
                    if (StringUtils.countMatches(original, fom1.getParent()) > 1 || StringUtils.countMatches(original, fom2.getParent()) > 1) {
                        mergeErrorsInformations.setDescription("Mais do que uma repetição na mesma linha. Não é possível identificar em qual aplicar a mutação.");
                        mergeErrorsInformations.setMergeType(getClass().getSimpleName());
                        mergeErrorsInformations.setFom1(fom1);
                        mergeErrorsInformations.setFom2(fom2);
                        throw new HomException(mergeErrorsInformations.getDescription());
                    }

                    auxLine = replaceParent(original, lineFom1, lineFom2, fom1, fom2, mergeErrorsInformations);
                }

                // A separator also follows the last line.
                writer.write(auxLine);
                writer.write(System.lineSeparator());
            }
        } catch (IOException ex) {
            logger.error("Error to write a new HOM", ex);
            mergeErrorsInformations.setDescription("Error to write a new HOM");
            mergeErrorsInformations.setMergeType(getClass().getSimpleName());
            mergeErrorsInformations.setFom1(fom1);
            mergeErrorsInformations.setFom2(fom2);
            throw new HomException(mergeErrorsInformations.getDescription());
        } catch (HomException ex) {
            // Caught separately so the specific description from replaceParent or the repeat check
            // is not replaced by the generic one below.
            throw ex;
        } catch (Exception ex) {
            // Any other runtime error, such as a null statement in a Fom, becomes a generic
            // HomException.
            logger.error("Error to merge HOM", ex);
            mergeErrorsInformations.setDescription("Erro ao realizar o merge");
            mergeErrorsInformations.setMergeType(getClass().getSimpleName());
            mergeErrorsInformations.setFom1(fom1);
            mergeErrorsInformations.setFom2(fom2);
            throw new HomException(mergeErrorsInformations.getDescription());
        }
    }

    /**
     * Tries fom2's parent inside fom1's line first, then fom1's parent inside fom2's line; the
     * found parent gets its own Fom's change and replaces its copy in the other mutant's line.
     * Example: lineFom1 "if (c > 0 && d)", fom2 parent "c > 0" with ">"→">=", gives "if (c >= 0 &&
     * d)". When neither parent is found it fills mergeErrorsInformations and throws.
     */
    public String replaceParent(String original, String lineFom1, String lineFom2, Fom fom1, Fom fom2, MergeErrorsInformations mergeErrorsInformations) throws HomException {
        String auxLine = new String();
        if (lineFom1.contains(fom2.getParent())) {
            auxLine = fom2.getParent().replace(fom2.getOriginalStatement(), fom2.getMutantStatement());
            auxLine = lineFom1.replace(fom2.getParent(), auxLine);
        } else if (lineFom2.contains(fom1.getParent())) {
            auxLine = fom1.getParent().replace(fom1.getOriginalStatement(), fom1.getMutantStatement());
            auxLine = lineFom2.replace(fom1.getParent(), auxLine);
        } else {
            mergeErrorsInformations.setDescription("Pouca informação para o merge através do 'parent'.");
            mergeErrorsInformations.setMergeType(getClass().getSimpleName());
            mergeErrorsInformations.setFom1(fom1);
            mergeErrorsInformations.setFom2(fom2);
            throw new HomException(mergeErrorsInformations.getDescription());
        }
        
        return auxLine;
    }
}
