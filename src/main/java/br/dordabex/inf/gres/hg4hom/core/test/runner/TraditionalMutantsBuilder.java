/*
 * Runs method-level mutants, which sit in one subdirectory per method signature under
 * MutationSystem.TRADITIONAL_MUTANT_PATH; the signatures are listed in its method_list file.
 * runMutants() reads that list and, for each signature, points the shared MUTANT_PATH at its
 * subdirectory before running the mutants found there. The signature overloads do the same for a
 * single method. Results from all methods collect in the one inherited map, so a mutant name found
 * under two methods keeps only the later result.
 */
package br.dordabex.inf.gres.hg4hom.core.test.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.exceptions.NoMutantDirException;
import br.dordabex.inf.gres.hg4hom.core.util.LoggerUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

public class TraditionalMutantsBuilder extends AbstractTestBuilder {

    private Logger logger = LoggerFactory.getLogger(TraditionalMutantsBuilder.class);
    private Marker severe = LoggerUtils.getSevereLevel();

    public TraditionalMutantsBuilder(ClassInfo testClass, ClassInfo targetClass) throws IOException {
        super(testClass, targetClass);
        MutationSystem.MUTANT_PATH = MutationSystem.TRADITIONAL_MUTANT_PATH;
    }

    /**
     * Each line of method_list is returned as one signature, blank lines included, and used as a
     * subdirectory name. A missing file raises IOException.
     */
    public List<String> getMethods() throws IOException {
        return Files.readAllLines(Paths.get(MutationSystem.TRADITIONAL_MUTANT_PATH + File.separator + "method_list"));
    }

    public void runMutants(String methodSignature) {
        try {
            logger.debug("Running for method: " + methodSignature);
            // MUTANT_PATH must be set before getMutants runs, because getMutants reads it to find
            // this method's mutant directories.
            MutationSystem.MUTANT_PATH = MutationSystem.TRADITIONAL_MUTANT_PATH + File.separator + methodSignature;
            this.runMutants(this.getMutants());
        } catch (NoMutantDirException ex) {
            logger.error(severe, "There is not directory for the mutants of " + MutationSystem.CLASS_NAME, ex);
        }

    }

    public void runMutants(String methodSignature, List<String> mutants) {
        logger.debug("Running for method: " + methodSignature);
        MutationSystem.MUTANT_PATH = MutationSystem.TRADITIONAL_MUTANT_PATH + File.separator + methodSignature;
        // The given strings are matched only against this method's directories, because
        // MUTANT_PATH was just assigned.
        this.runMutants(mutants);
    }

    @Override
    public void runMutants() {
        try {
            // Reset first; each runMutants(String) call below then reassigns it, so it ends at the
            // last method's subdirectory.
            MutationSystem.MUTANT_PATH = MutationSystem.TRADITIONAL_MUTANT_PATH;
            logger.debug("Running for all methods");
            for (String methodSignature : this.getMethods()) {
                this.runMutants(methodSignature);
            }
        } catch (IOException ex) {
            // getMethods reads the whole file before the loop starts, so a read failure means no
            // method is run.
            logger.error(severe, "Method List not found", ex);
        }
    }

    @Override
    public void runMutants(List<String> mutants) {
        // Unlike the class variant, this keeps the given strings themselves rather than the
        // directory names they match, and duplicates stay. For example, with directories [AORB_1,
        // AORB_2], the input [AORB_1, XYZ] selects [AORB_1] and the input [AORB] selects [AORB].
        ArrayList<String> selectedMutants = new ArrayList<>();
        try {
            List<String> allMutants = this.getMutants();
            mutants.stream()
                    .filter(mutant -> allMutants.stream().anyMatch(p -> p.contains(mutant)))
                    .forEach(mutantType -> {
                        selectedMutants.add(mutantType);
                    });
            runTest(selectedMutants);
        } catch (NoMutantDirException ex) {
            logger.error(severe, "There is not directory for the mutants of " + MutationSystem.CLASS_NAME, ex);
        }
    }
}
