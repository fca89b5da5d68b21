/*
 * Builds HOMs in batches: runMutation merges every FOM combination the strategy hands out into
 * source directories under MUTANT_PATH, compileMutants compiles all new ones, and testMutants runs
 * the test set once over all untested HOMs and reports each as killed or alive. Each method works
 * from what the previous one left in the strategy and in homsOk, so they run in that order.
 * cleanPath empties the mutant directory when a fresh start is needed.
 */
package br.dordabex.inf.gres.hg4hom.hom.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.classpath.Resources;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationTestResultType;
import br.dordabex.inf.gres.hg4hom.core.exceptions.HomException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.core.test.TestCase;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestResult;
import br.dordabex.inf.gres.hg4hom.core.util.CompilerUtilities;
import br.dordabex.inf.gres.hg4hom.core.util.DirectoryUtils;
import br.dordabex.inf.gres.hg4hom.hom.merge.FomMerge;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.test.runner.HigherOrderMutantsBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Forma Tradicional: - Estratégia gerada os HOMs como um
 * todo para os Strategies (Drect, Wrong, Correct, Random, AllFom). - A geração,
 * compilação e teste dos HOMs são feitos em partes (geração -> compilação ->
 * teste)
 *
 */
public class HomBuilderTraditional extends AbstractHomBuilder {

    private static final Logger logger = LoggerFactory.getLogger(HomBuilderTraditional.class);

    public HomBuilderTraditional(AbstractHigherOrderMutationStrategy strategy, ClassInfo className, ClassInfo testSet) {
        super(strategy, className, testSet);
    }

    /**
     * Deletes only the contents of MUTANT_PATH and keeps the directory; a missing path is skipped
     * and an IOException is logged rather than thrown.
     */
    public void cleanPath() {
        if (Files.exists(Paths.get(MutationSystem.MUTANT_PATH))) {
            try {
                FileUtils.cleanDirectory(new File(MutationSystem.MUTANT_PATH));
            } catch (IOException ex) {
                logger.error("Error for clean mutant path", ex);
            }
        }
    }

    public void runMutation() {
        // Each pass takes the next FOM combination; fewer than two FOMs ends the whole loop, while
        // invalid, failed, overlapping or already known combinations are skipped with continue.
        while (strategy.hasMoreUnplayedFoms()) {

            ArrayList<Fom> foms = strategy.getNextFoms();
            if (foms.isEmpty()) {
                break;
            }

            if (foms.size() < 2) {
                break;
            }

            Hom hom = new Hom();
            hom.addFoms(foms);
            hom.defineName();

            if (!hom.getName().contains("_and_")) {
                continue;
            }

            if (strategy.isErrorHom(hom.getName())) {
                continue;
            }

            if (homsErrors.containsKey(hom.getName())) {
                continue;
            }

            if (isMutantOverlay(foms)) {
                saveErrorHom(hom);
                continue;
            }

            // A HOM the strategy already holds needs no merge; one found only in the logs is
            // handed to the strategy without being rebuilt.
            if (strategy.hasHom(hom.getName())) {
                continue;
            }

            if (homsOk.containsKey((hom.getName()))) {
                strategy.update(homsOk.get(hom.getName()));
                continue;
            }

            try {
                hom.setPath(MutationSystem.MUTANT_PATH + File.separator + hom.getName());
                DirectoryUtils.createDirectory(hom.getPath());
                FomMerge.doMerge(foms, Paths.get(hom.getPath() + File.separator + targetClass.getClassName() + ".java"));
                // The strategy learns of the HOM only after the merge succeeds, and compileMutants
                // later selects sources by that membership.
                strategy.update(hom);
            } catch (HomException e) {
                // A merge failure is recorded and its partial directory removed; the loop then
                // moves to the next combination instead of stopping.
                saveErrorHom(hom);
                try {
                    FileUtils.deleteDirectory(new File(hom.getPath()));
                } catch (IOException ex) {
                    logger.error("Error for delete the mutant directory: " + hom.getPath(), ex);
                }
            }
        }
    }

    public void compileMutants() {
        try {
            CompilerUtilities compilerUtilities = new CompilerUtilities();

            List<ClassInfo> javaFiles
                    = new Resources(MutationSystem.MUTANT_PATH).getJavaFiles();
            // Only sources whose directory name is a HOM the strategy holds and that is not yet in
            // homsOk are compiled, so HOMs loaded from the logs are not rebuilt.
            javaFiles.stream()
                    .filter(n -> !homsOk.containsKey(n.getFile().getParentFile().getName()) && strategy.hasHom(n.getFile().getParentFile().getName()))
                    .forEach(n -> {
                        if (!compilerUtilities.compileFile(n.getFile())) {
                            try {
                                String homName = n.getFile().getParentFile().getName();
                                // A source that fails to compile loses its directory and its HOM
                                // moves from the strategy's valid set to its error set; homsErrors
                                // and the error log file are not touched here.
                                DirectoryUtils.deleteDirectory(n.getFile().getParentFile().getPath());
                                if (!strategy.isErrorHom(homName) && strategy.hasHom(homName)) {
                                    strategy.updateErrorHom(strategy.getHom(homName));
                                    strategy.removeHom(homName);
                                }
                            } catch (IOException ex) {
                                logger.error("Failed to delete the directory", ex);
                            }
                        }
                    });
        } catch (IOException ex) {
            logger.error("Error for compile the mutants", ex);
        }
    }

    public AbstractHigherOrderMutationStrategy getStrategy() {
        return strategy;
    }

    public TestResult testMutants() throws IOException {
        HigherOrderMutantsBuilder builderClass
                = new HigherOrderMutantsBuilder(testSet, targetClass);
        // HOMs already in homsOk carry results from the logs and are not run again; all others are
        // tested together in one run.
        List<Hom> homsTest = strategy.getHoms().stream().filter(p -> !homsOk.containsKey(p.getName())).collect(Collectors.toList());
        if (!homsTest.isEmpty()) {
            // Teste de todos HOMs da Strategy junto
            builderClass.runMutants(homsTest.stream().map(m -> m.getName()).collect(Collectors.toList()));
            TestResult trHom = builderClass.classifyResult();
            // Each score is the share of all test cases listed against that HOM, e.g. 4 of 20
            // gives 0.2; a HOM with none listed is equivalent with score 0.
            double numTC = trHom.getTestCasesNames().size();
            try {
                for (int i = 0; i < homsTest.size(); i++) {
                    String homName = homsTest.get(i).getName();
                    homsTest.get(i).setTestCases(trHom.testCaseMutants.containsKey(homName)
                            ? trHom.testCaseMutants.get(homName) : new ArrayList<>());
                    homsTest.get(i).setEquivalent(homsTest.get(i).getTestCases().isEmpty());
                    homsTest.get(i).setMutationScore(
                            homsTest.get(i).isEquivalent() ? 0.0 : ((double) homsTest.get(i).getTestCases().size() / numTC));
                }

                homsTest.forEach(h -> homsOk.put(h.getName(), h));
                saveHoms(homLog, new ArrayList<>(homsOk.values()));
            } catch (Exception e) {
                logger.error("Error to save HOM informations", e);
            }
        }
        List<String> homsTemp = strategy.getHoms().stream().map(m -> m.getName()).collect(Collectors.toList());
        // The report covers strategy HOMs that are in homsOk, whether tested now or loaded from
        // the logs; a strategy HOM absent from homsOk is left out.
        List<Hom> homs = homsOk.values().stream().filter(p -> homsTemp.contains(p.getName())).collect(Collectors.toList());

        TestResult tr = new TestResult();
        TestCase testCase = builderClass.testCase;
        tr.setTestName(testCase.getTestClassName());
        for (Hom hom : homs) {
            String mutantName = hom.getName();
            tr.testCaseMutants.put(mutantName, new ArrayList<>(hom.getTestCases()));
            // A HOM with no test cases listed against it is reported ALIVE, any other DEAD.
            tr.mutantState.put(mutantName, hom.getTestCases().isEmpty()
                    ? MutationTestResultType.ALIVE : MutationTestResultType.DEAD);
        }
        tr.setTestCasesNames(testCase.getTestCasesNames());

        return tr;
    }

    @Override
    public String toString() {
        return "#Higher Order Mutants";
    }

    /**
     * Public here, unlike in the base class; sets the shared static MUTANT_PATH that runMutation,
     * compileMutants and cleanPath build paths from.
     */
    @Override
    public void updateMutantPath() {
        MutationSystem.MUTANT_PATH = MutationSystem.HIGHER_ORDER_MUTANT_PATH;
    }
}
