/*
 * Produces one HOM at a time in three steps that callers run in order: create merges the
 * strategy's next FOM combination into a source file under MUTANT_PATH, compile builds it and
 * records it in homsOk and the HOM log, and test runs the test set against it to set its test
 * cases, equivalence and mutation score. Each step consults the strategy's error set and
 * homsErrors, and failures go through saveErrorHom so the HOM is skipped later. getNextHom wraps
 * create and returns only HOMs already present in homsOk.
 */
package br.dordabex.inf.gres.hg4hom.hom.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.classpath.Resources;
import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestResult;
import br.dordabex.inf.gres.hg4hom.core.util.CompilerUtilities;
import br.dordabex.inf.gres.hg4hom.core.util.DirectoryUtils;
import br.dordabex.inf.gres.hg4hom.hom.merge.FomMerge;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.test.runner.HigherOrderMutantsBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HomBuilder extends AbstractHomBuilder {

    private static final Logger logger = LoggerFactory.getLogger(HomBuilder.class);

    public HomBuilder(AbstractHigherOrderMutationStrategy strategy, ClassInfo className, ClassInfo testSet) {
        super(strategy, className, testSet);
    }

    public Hom create() throws HomException {
        ArrayList<Fom> foms = strategy.getNextFoms();
        // The empty and single-FOM cases both call setMoreUnplayedFoms and resetFomsStrategy
        // before failing, since a HOM needs at least two FOMs.
        if (foms.isEmpty()) {
            strategy.setMoreUnplayedFoms();
            strategy.resetFomsStrategy();
            throw new HomException("Insuficient FOMs.");
        }
        if (foms.size() < 2) {
            strategy.setMoreUnplayedFoms();
            strategy.resetFomsStrategy();
            throw new HomException("Insuficient FOMs.");
        }
        Hom hom = new Hom();
        hom.addFoms(foms);
        hom.defineName();
        // A name without the _and_ separator is rejected without being recorded as an error HOM.
        if (!hom.getName().contains("_and_")) {
            throw new HomException("Insuficient FOMs.");
        }
        if (strategy.isErrorHom(hom.getName())) {
            throw new HomException("Hom with error '" + hom.getName() + "'.");
        }
        if (homsErrors.containsKey(hom.getName())) {
            throw new HomException("Hom with error '" + hom.getName() + "'.");
        }
        // Overlapping FOMs are saved as an error HOM before throwing, so the same combination is
        // stopped by the earlier error checks on the next attempt.
        if (isMutantOverlay(foms)) {
            saveErrorHom(hom);
            throw new HomException("Mutation overlay when tried to generate the HOM '" + hom.getName() + "'.");
        }
        // Reuse is tried in order: the strategy's own instance, then a HOM loaded from the logs,
        // which is also registered with the strategy; only a name found in neither is merged to
        // disk.
        if (strategy.hasHom(hom.getName())) {
            hom = strategy.getHom(hom.getName());
        } else if (homsOk.containsKey((hom.getName()))) {
            hom = homsOk.get(hom.getName());
            strategy.update(hom);
        } else {
            try {
                // The merged source goes to MUTANT_PATH/<HOM name>/<target class>.java, so the
                // directory name is the HOM name that compile later reads back.
                hom.setPath(MutationSystem.MUTANT_PATH + File.separator + hom.getName());
                DirectoryUtils.createDirectory(hom.getPath());
                FomMerge.doMerge(foms, Paths.get(hom.getPath() + File.separator + targetClass.getClassName() + ".java"));
            } catch (HomException e) {
                // A failed merge marks the HOM as an error and removes its partial directory; a
                // failed delete is only logged, so the merge exception still reaches the caller.
                saveErrorHom(hom);
                try {
                    FileUtils.deleteDirectory(new File(hom.getPath()));
                } catch (IOException ex) {
                    logger.error("Error for delete the mutant directory: " + hom.getPath(), ex);
                }
                throw e;
            }
        }
        return hom;
    }

    public void compile(Hom hom) throws HomException {
        try {
            CompilerUtilities compilerUtilities = new CompilerUtilities();
            List<ClassInfo> javaFiles = new Resources(hom.getPath()).getJavaFiles();
            for (ClassInfo javaFile : javaFiles) {
                // The HOM name checked against the strategy is taken from the source file's parent
                // directory.
                String homName = javaFile.getFile().getParentFile().getName();
                if (!strategy.isErrorHom(homName) && !homsErrors.containsKey(hom.getName())) {
                    // A successful compile registers the HOM with the strategy and rewrites the
                    // whole HOM log; the HashSet drops duplicate values before saving.
                    if (compilerUtilities.compileFile(javaFile.getFile())) {
                        strategy.update(hom);
                        homsOk.put(hom.getName(), hom);
                        saveHoms(homLog, new HashSet<>(homsOk.values()));
                    } else {
                        saveErrorHom(hom);
                        try {
                            DirectoryUtils.deleteDirectory(javaFile.getFile().getParentFile().getPath());
                        } catch (IOException ex) {
                            throw new HomException("Failed to delete the directory of the mutant '" + hom.getName() + "'.");
                        }
                    }
                }
            }
        } catch (IOException ex) {
            saveErrorHom(hom);
            throw new HomException("Error for compile the mutant '" + hom.getName() + "'.");
        }
        // Throws if this or an earlier call left the HOM in either error set, so a failed compile
        // reaches the caller as an exception.
        if (strategy.isErrorHom(hom.getName())) {
            throw new HomException("Hom with error '" + hom.getName() + "'.");
        }
        if (homsErrors.containsKey(hom.getName())) {
            throw new HomException("Hom with error '" + hom.getName() + "'.");
        }
    }

    public void test(Hom hom) throws HomException {
        String homName = hom.getName();
        try {
            HigherOrderMutantsBuilder builderClass = new HigherOrderMutantsBuilder(testSet, targetClass);
            builderClass.runMutants(Arrays.asList(homName));
            TestResult trHom = builderClass.classifyResult();
            // numTC is the total number of test cases in the run; the score is the share of them
            // listed for this HOM, e.g. 3 of 12 gives 0.25, while an empty list marks it
            // equivalent with score 0.
            double numTC = trHom.getTestCasesNames().size();
            hom.setTestCases(trHom.testCaseMutants.containsKey(homName) ?
                    trHom.testCaseMutants.get(homName) : new ArrayList<>());
            hom.setEquivalent(hom.getTestCases().isEmpty());
            hom.setMutationScore(hom.isEquivalent() ? 0 : ((double) hom.getTestCases().size() / numTC));
        } catch (IOException e) {
            throw new HomException("Error in HomBuilder for new HigherOrderMutantsBuilder");
        }
    }

    public Hom getNextHom() throws HomException {
        updateMutantPath();
        Hom hom = create();
        String homName = hom.getName();
        // create does not compile, so a newly merged HOM is not yet in homsOk and ends here; only
        // HOMs already in homsOk, such as those loaded from the logs or compiled earlier, are
        // returned.
        if (!homsOk.containsKey(homName)) {
            throw new HomException("Sem novos HOMs agora...");
        }
        return hom;
    }

    @Override
    protected void updateMutantPath() {
        // Points the shared static MUTANT_PATH at the higher-order mutant directory, which every
        // path built in create starts from.
        MutationSystem.MUTANT_PATH = MutationSystem.HIGHER_ORDER_MUTANT_PATH;
    }

}
