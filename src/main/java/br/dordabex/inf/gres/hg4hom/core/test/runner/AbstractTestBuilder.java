/*
 * Runs a test class against mutant versions of a target class and sorts each mutant into killed or
 * alive. The constructor runs the original tests once and keeps their per-test results in
 * testCase. runTest tries each mutant through fastTest and passes any mutant still without a
 * result to testTimeOut. Every outcome goes into one name-ordered map, which classifyResult
 * compares against the original results and report hands to a TestReport. Mutant directories are
 * found through the static MutationSystem.MUTANT_PATH, which subclasses and report reassign, so
 * whichever assignment ran last decides where getMutants looks.
 */
package br.dordabex.inf.gres.hg4hom.core.test.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationTestResultType;
import br.dordabex.inf.gres.hg4hom.core.enums.TestResultType;
import br.dordabex.inf.gres.hg4hom.core.exceptions.NoMutantDirException;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResult;
import br.dordabex.inf.gres.hg4hom.core.test.TestCase;
import br.dordabex.inf.gres.hg4hom.core.test.execution.MutationTestResult;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestCallableCountDownLatch;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestJUnitMethodCallable;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestJUnitMethodCallable2;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestResult;
import br.dordabex.inf.gres.hg4hom.core.test.execution.ThreadFactoryDeamon;
import br.dordabex.inf.gres.hg4hom.core.test.report.TestReport;
import br.dordabex.inf.gres.hg4hom.core.util.MutantDirFilter;
import br.dordabex.inf.gres.hg4hom.util.comparator.AlphanumComparator;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.commons.collections.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractTestBuilder implements ITestBuilder {

    private Logger logger = LoggerFactory.getLogger(AbstractTestBuilder.class);

    /**
     * Maps each mutant name to its latest result, ordered by AlphanumComparator. A new put for the
     * same name replaces the earlier entry, and entries stay across runs until
     * clearMutationResults is called.
     */
    private Map<String, MutationTestResult> mutationTestResults;

    /**
     * Holds the test class name, its test case names and the results of the unmutated run that
     * classifyResult compares against.
     */
    public TestCase testCase;

    private int timeOut;

    public AbstractTestBuilder(ClassInfo testClass, ClassInfo targetClass) throws IOException {

        // The original tests are loaded and run here, before any mutant, so
        // testCase.getTestResults() already holds the baseline when classifyResult runs.
        this.testCase = new TestCase(testClass.getWholeClassName());
        this.testCase.load();
        this.testCase.runTest();

        mutationTestResults = new TreeMap<>(new AlphanumComparator());
        // This is called before a subclass constructor assigns MUTANT_PATH, because a subclass
        // constructor body runs only after this constructor returns.
        MutationSystem.setMutationSystemPath(targetClass);

        timeOut = 3000;
    }

    public void clearMutationResults() {
        mutationTestResults.clear();
    }

    /**
     * For each mutant, every original test whose result differs from the mutant's result under the
     * same test name is listed under that mutant. One or more differences make the mutant DEAD and
     * none leave it ALIVE. Example: original {t1=PASS, t2=PASS} and mutant m1 with {t1=PASS,
     * t2=FAIL} give testCaseMutants[m1]=[t2] and DEAD.
     */
    public TestResult classifyResult() {

        TestResult tr = new TestResult();
        tr.setTestName(testCase.getTestClassName());

        for (Map.Entry<String, MutationTestResult> entry : mutationTestResults.entrySet()) {
            String mutantName = entry.getKey();
            MutationTestResult mutationTestResult = entry.getValue();

            // Each original test name is looked up in the mutant's results, so the mutant result
            // needs an entry for every test the original run produced.
            testCase.getTestResults().entrySet()
                    .stream()
                    .filter(p -> !mutationTestResult.testResults.get(p.getKey()).equals(p.getValue()))
                    .forEach((en) -> {
                        if (!tr.testCaseMutants.containsKey(mutantName)) {
                            tr.testCaseMutants.put(mutantName, new ArrayList<>());
                        }
                        tr.testCaseMutants.get(mutantName).add(en.getKey());
                    });

            // The state is read from whether a list exists before the empty list below is added.
            // Swapping the two steps would mark every mutant DEAD.
            tr.mutantState.put(mutantName, tr.testCaseMutants.containsKey(mutantName) ? MutationTestResultType.DEAD : MutationTestResultType.ALIVE);

            // Alive mutants still get an empty list, so every classified mutant has an entry.
            if (!tr.testCaseMutants.containsKey(mutantName)) {
                tr.testCaseMutants.put(mutantName, new ArrayList<>());
            }

        }

        tr.setTestCasesNames(testCase.getTestCasesNames());

        return tr;
    }

    /**
     * Returns the names in MUTANT_PATH that MutantDirFilter accepts, or an empty list when that
     * path does not exist. The list from Arrays.asList has a fixed size.
     */
    public List<String> getMutants() throws NoMutantDirException {
        List<String> mutantDirectories = new ArrayList<>();

        if (new File(MutationSystem.MUTANT_PATH).exists()) {
            mutantDirectories = Arrays.asList(new File(MutationSystem.MUTANT_PATH).list(new MutantDirFilter()));
        }

        return mutantDirectories;
    }

    public void report(TestResult tr, String path) {
        // The path is assigned globally and stays assigned after this returns, so later getMutants
        // calls also look there.
        MutationSystem.MUTANT_PATH = path;
        TestReport report = new TestReport(tr);

        report.createKillingMatrix();
        report.createMutantList();
    }

    /**
     * Both overloads throw in this class. ClassMutantsBuilder and TraditionalMutantsBuilder
     * override them and call runTest.
     */
    @Override
    public void runMutants() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void runMutants(List<String> mutants) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Mutants that have a result after fastTest are not run again; only the remainder goes through
     * the per-method run in testTimeOut.
     */
    public void runTest(List<String> mutants) {
        ArrayList<String> timeOutMutants = fastTest(mutants);

        testTimeOut(timeOutMutants);
    }

    /**
     * Records every test case of each mutant as FAIL without running anything and replaces any
     * stored result for that name. Such a mutant therefore counts as DEAD unless every original
     * test also failed.
     */
    public void testTimeOutKillAll(List<String> mutants) {
        for (String mutant : mutants) {
            MutationTestResult mutationResult = new MutationTestResult(mutant, testCase.getTestClassName(), testCase.getTestCasesNames());
            mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);
            mutationTestResults.put(mutant, mutationResult);
        }

    }

    /**
     * Runs each mutant's whole test class on the calling thread, one mutant after another, through
     * TestCallableCountDownLatch. All of them share one latch sized to the mutant count.
     */
    public ArrayList<String> fastTest(List<String> mutants) {

        CountDownLatch latch = new CountDownLatch(mutants.size());

        for (String mutantName : mutants) {

            try {
                // call() is invoked directly rather than submitted to an executor, so any
                // exception it throws lands in the catch blocks below.
                MutationTestResult result = new TestCallableCountDownLatch(mutantName, testCase.getTestClassName(), testCase.getTestCasesNames(), latch).call();
                // Results are keyed by the name the result reports. A name already in the map from
                // an earlier run also counts as tested when the remainder is computed.
                mutationTestResults.put(result.getMutantName(), result);
            } catch (InstantiationException e) {
                // A mutant whose run throws gets no map entry, so it is returned for the
                // per-method run. For example, with [m1, m2, m3] where only m2 throws, the result
                // is [m2].
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException | RuntimeException | LinkageError e) {
                e.printStackTrace();
            }

        }

        // mutants without a result are the ones still to be tested
        return new ArrayList<>(ListUtils.subtract(mutants, new ArrayList<>(mutationTestResults.keySet())));
    }

    /**
     * Runs the test methods of each given mutant one by one. Test methods
     * without a passing result are marked as failed; if the mutant test class
     * cannot be loaded or instantiated, all its test cases are marked as
     * failed.
     *
     * @param timeOutMutants the mutants to test
     */
    public void testTimeOut(ArrayList<String> timeOutMutants) {
        for (String timeOutMutant : timeOutMutants) {

            // A fresh result is created for each mutant, so nothing carries over from another
            // mutant.
            MutationTestResult mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());

            try {

                // Loads this mutant's copy of the test class through the class loader held by this
                // result.
                Class mutationInstance = mutationResult.getClassLoader().loadTestClass();

                // Creating an instance up front sends a class that cannot be instantiated to the
                // catch blocks, where every test case is set to FAIL.
                if (mutationInstance.newInstance() == null) {
                    throw new InstantiationException();
                }

                // Every declared method is run, whatever its visibility or annotations.
                Method[] methods = mutationInstance.getDeclaredMethods();

                CountDownLatch latch = new CountDownLatch(methods.length);

                ArrayList<String> methodNames = new ArrayList<>();

                for (Method method : methods) {
                    // Each method runs synchronously on this thread, so a method that never
                    // returns blocks the loop.
                    JUnitResult junitResult = new TestJUnitMethodCallable(mutationInstance, method.getName(), latch).call();
                    methodNames.add(method.getName());
                    mutationResult.setTestResult(junitResult.getName(), junitResult.wasSuccessful() ? TestResultType.PASS : TestResultType.FAIL);
                    // The name is added and removed in the same iteration, so it stays in
                    // methodNames only when the reported name differs from the method name. Those
                    // leftovers are set to FAIL after the loop.
                    methodNames.remove(junitResult.getName());
                }

                mutationResult.setTestResult(methodNames, TestResultType.FAIL);

            } catch (ClassNotFoundException ex) {

                // The result is rebuilt, so results recorded before the failure are dropped and
                // every test case is set to FAIL.
                mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());
                mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);

            } catch (InstantiationException ex) {

                mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());
                mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);

            } catch (IllegalAccessException ex) {
                mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());
                mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);

            } catch (RuntimeException | LinkageError ex) {
                // Runtime and linkage errors from the mutant class are handled the same way, so
                // one broken mutant does not stop the remaining ones.
                mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());
                mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);
            }

            // Stored under the result's own mutant name, replacing any earlier result for that
            // name.
            mutationTestResults.put(mutationResult.getMutantName(), mutationResult);
        }
    }

    /**
     * Runs the test methods of each given mutant in parallel. A test method
     * whose result is not available within 100 ms is cancelled and, like any
     * test method without a passing result, marked as failed; if the mutant
     * test class cannot be loaded or instantiated, all its test cases are
     * marked as failed.
     *
     * @param timeOutMutants the mutants to test
     */
    public void testTimeOut2(ArrayList<String> timeOutMutants) {

        // One pool serves all mutants and is shut down only after the last one.
        ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactoryDeamon());

        for (String timeOutMutant : timeOutMutants) {

            MutationTestResult mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());

            try {

                Class mutationInstance = mutationResult.getClassLoader().loadTestClass();

                if (mutationInstance.newInstance() == null) {
                    throw new InstantiationException();
                }

                Method[] methods = mutationInstance.getDeclaredMethods();

                ArrayList<Future<JUnitResult>> futures = new ArrayList<>();

                ArrayList<String> methodNames = new ArrayList<>();

                // All methods are submitted before any result is read, so they can run in
                // parallel.
                for (Method method : methods) {
                    futures.add(pool.submit(new TestJUnitMethodCallable2(mutationInstance, method.getName())));
                    methodNames.add(method.getName());
                }

                for (Future<JUnitResult> future : futures) {

                    try {

                        // The 100 ms limit counts from this get call, so later futures have
                        // already had extra time while earlier ones were awaited. A mutant with n
                        // methods can wait up to n × 100 ms.
                        JUnitResult junitResult = future.get(100, TimeUnit.MILLISECONDS);
                        mutationResult.setTestResult(junitResult.getName(), junitResult.wasSuccessful() ? TestResultType.PASS : TestResultType.FAIL);
                        methodNames.remove(junitResult.getName());

                    } catch (TimeoutException | ExecutionException | InterruptedException e) {
                        // A timed-out, failed or interrupted future is cancelled with
                        // interruption. Its name stays in methodNames, so it is set to FAIL below.
                        future.cancel(true);
                    }
                }

                mutationResult.setTestResult(methodNames, TestResultType.FAIL);

            } catch (ClassNotFoundException ex) {

                mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());
                mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);

            } catch (InstantiationException ex) {

                mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());
                mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);

            } catch (IllegalAccessException ex) {
                mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());
                mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);

            } catch (RuntimeException | LinkageError ex) {
                mutationResult = new MutationTestResult(timeOutMutant, testCase.getTestClassName(), testCase.getTestCasesNames());
                mutationResult.setTestResult(testCase.getTestCasesNames(), TestResultType.FAIL);
            }

            mutationTestResults.put(mutationResult.getMutantName(), mutationResult);
        }
        // shutdownNow interrupts any tasks still running, such as ones that cancelling their
        // futures did not stop.
        pool.shutdownNow();
    }
}
