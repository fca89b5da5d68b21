/*
 * Runs class-level mutants. The constructor points MUTANT_PATH at
 * MutationSystem.CLASS_MUTANT_PATH, and both runMutants methods list the mutant directories there
 * and pass a selection to runTest.
 */
package br.dordabex.inf.gres.hg4hom.core.test.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.exceptions.NoMutantDirException;
import br.dordabex.inf.gres.hg4hom.core.util.LoggerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

public class ClassMutantsBuilder extends AbstractTestBuilder {

    private Logger logger = LoggerFactory.getLogger(ClassMutantsBuilder.class);
    private Marker severe = LoggerUtils.getSevereLevel();

    public ClassMutantsBuilder(ClassInfo testClass, ClassInfo targetClass) throws IOException {
        super(testClass, targetClass);
        // Assigned after super returns, so it replaces whatever MUTANT_PATH held, and getMutants
        // then lists the class mutant directories.
        MutationSystem.MUTANT_PATH = MutationSystem.CLASS_MUTANT_PATH;
    }

    @Override
    public void runMutants() {
        try {
            // Passes every directory name found. Since these are full names, each matches at least
            // itself as a substring in the overload below.
            runMutants(this.getMutants());
        } catch (NoMutantDirException ex) {
            logger.error(severe, "There is not directory for the mutants of " + MutationSystem.CLASS_NAME, ex);
        }
    }

    /**
     * Each given string is matched as a substring of the mutant directory names. A directory that
     * matches several strings is added once.
     */
    @Override
    public void runMutants(List<String> mutants) {
        // The selection follows the order of the given strings, then the order getMutants returns
        // within each string. For example, strings [AMC, AM] with directories [AMC_1, AMD_1] give
        // [AMC_1, AMD_1], and AMC_1 is skipped the second time.
        ArrayList<String> selectedMutants = new ArrayList<>();
        try {
            List<String> allMutants = this.getMutants();
            mutants.stream().forEach((String mutantType) -> {
                allMutants.stream()
                        .filter(mutant -> mutant.contains(mutantType) && !selectedMutants.contains(mutant))
                        .forEach(mutant -> {
                            selectedMutants.add(mutant);
                        });
            });

            // An empty selection still reaches runTest, which then stores no results.
            runTest(selectedMutants);
        } catch (NoMutantDirException ex) {
            logger.error(severe, "There is not directory for the mutants of " + MutationSystem.CLASS_NAME, ex);
        }
    }

}
