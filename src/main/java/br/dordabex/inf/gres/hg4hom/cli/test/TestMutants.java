/*
 * Runs a session's test class against its traditional and class mutants and records, for each
 * mutant, its test cases and a score. main finds the test and target classes in the session
 * folders. TraditionalMutantsBuilder and then ClassMutantsBuilder run and classify the mutants,
 * and after each run the mutation log in that mutant folder is rewritten with the new values.
 * Finally the two results are merged and reported, and both logs are combined into one log under
 * MUTANT_CLASS_HOME.
 */
package br.dordabex.inf.gres.hg4hom.cli.test;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.classpath.Resources;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestResult;
import br.dordabex.inf.gres.hg4hom.core.test.runner.ClassMutantsBuilder;
import br.dordabex.inf.gres.hg4hom.core.test.runner.TraditionalMutantsBuilder;
import br.dordabex.inf.gres.hg4hom.core.util.LoggerUtils;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;

import com.beust.jcommander.JCommander;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

public class TestMutants {

    private static Logger log = LoggerFactory.getLogger(TestMutants.class);

    private static Marker severe = LoggerUtils.getSevereLevel();

    public static void main(String[] args) {
        TestMutantsCommands jct = new TestMutantsCommands();
        JCommander jCommander = new JCommander(jct, args);
        jCommander.setProgramName(TestMutants.class.getSimpleName());
        if (jct.help) {
            jCommander.usage();
            return;
        }
        MutationSystem.setJMutationStructure(jct.sessionName);
        if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
            log.error(severe, "You must create a session.");
            return;
        }
        try {
            // Takes the first class in TESTSET_PATH whose name equals the -tc value; if none
            // matches, get(0) throws IndexOutOfBoundsException.
            ClassInfo testSet = new Resources(MutationSystem.TESTSET_PATH).getClasses().stream()
                    .filter(test -> test.getClassName().equals(jct.testClassName)).collect(Collectors.toList())
                    .get(0);
            // The target class is looked up the same way in CLASS_PATH, where DefineFiles puts the
            // compiled sources.
            ClassInfo targetClass = new Resources(MutationSystem.CLASS_PATH).getClasses().stream()
                    .filter(test -> test.getClassName().equals(jct.targetClassName)).collect(Collectors.toList())
                    .get(0);
            TestResult trTraditional = new TestResult();
            TestResult trClass = new TestResult();

            log.info("[Testing] Traditional Mutants");
            TraditionalMutantsBuilder builderTraditional = new TraditionalMutantsBuilder(testSet, targetClass);
            builderTraditional.runMutants();
            trTraditional = builderTraditional.classifyResult();
            builderTraditional.report(trTraditional, (MutationSystem.TRADITIONAL_MUTANT_PATH));
            String path = MutationSystem.TRADITIONAL_MUTANT_PATH;
            // Stored as a double so the score below is a fraction: e.g. 3 of 12 test cases gives
            // 0.25.
            double numTC = trTraditional.getTestCasesNames().size();
            MutationLog<Fom> mutationLog = new MutationLog<>();
            mutationLog.setPath(path);
            ArrayList<Fom> logs = new ArrayList<>(mutationLog.load(Fom[].class));
            for (Fom fom : logs) {
                // Mutants are matched by name, so the names in the log must equal the keys the
                // builder put in testCaseMutants.
                fom.setTestCases(trTraditional.testCaseMutants.get(fom.getName()));
                fom.setMutationScore(fom.getTestCases().size() / numTC);
            }
            mutationLog.save(logs.toArray(new Fom[logs.size()]), Fom[].class);

            log.info("[Testing] Class Mutants");
            ClassMutantsBuilder builderClass = new ClassMutantsBuilder(testSet, targetClass);
            builderClass.runMutants();
            trClass = builderClass.classifyResult();
            builderClass.report(trClass, MutationSystem.CLASS_MUTANT_PATH);
            path = MutationSystem.CLASS_MUTANT_PATH;
            // The same MutationLog is reused by switching its path, and numTC from the traditional
            // run also divides the class mutant scores.
            mutationLog.setPath(path);
            logs = new ArrayList<>(mutationLog.load(Fom[].class));
            for (Fom fom : logs) {
                fom.setTestCases(trClass.testCaseMutants.get(fom.getName()));
                fom.setMutationScore(fom.getTestCases().size() / numTC);
            }
            mutationLog.save(logs.toArray(new Fom[logs.size()]), Fom[].class);

            // After the merge, trTraditional holds both results, which are then reported to
            // MUTANT_CLASS_HOME.
            trTraditional.merge(trClass);
            builderClass.report(trTraditional, MutationSystem.MUTANT_CLASS_HOME);
            ArrayList<Fom> merge = new ArrayList<>();
            // The combined log lists class mutants first, then traditional ones, read back from
            // the two logs just saved.
            mutationLog.setPath(MutationSystem.CLASS_MUTANT_PATH);
            merge.addAll(new ArrayList(mutationLog.load(Fom[].class)));
            mutationLog.setPath(MutationSystem.TRADITIONAL_MUTANT_PATH);
            merge.addAll(new ArrayList(mutationLog.load(Fom[].class)));
            mutationLog.setPath(MutationSystem.MUTANT_CLASS_HOME);
            mutationLog.save(merge.toArray(new Fom[merge.size()]), Fom[].class);
            log.info("[Testing] Finished");
            // Ends the JVM on success; on IOException the method only logs the error and returns.
            System.exit(0);
        } catch (IOException e) {
            log.error(severe, "Failed to test.", e);
        }
    }

}
