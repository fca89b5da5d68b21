package br.dordabex.inf.gres.hg4hom.core.test.execution;

import br.dordabex.inf.gres.hg4hom.core.enums.TestResultType;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitFailure;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResult;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResultBuilder;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the task in the concurrent approach for execute the
 * test cases of initial program against the mutants.
 *
 */
public class TestCallableCountDownLatch implements Callable {

    private Logger logger = LoggerFactory.getLogger(TestCallableCountDownLatch.class);

    /**
     * The {@code CountDownLatch} which is counted down when the task finishes.
     */
    private final CountDownLatch countDownLatch;

    /**
     * The name of mutant.
     */
    private String mutantName;

    /**
     * The name of test class.
     */
    private String testClassName;

    /**
     * List with the test cases.
     */
    private ArrayList<String> testCasesMethods;

    /**
     * Constructor for {@code TestCallableCountDownLatch} class.
     *
     * @param mutantName the name of mutant
     * @param testClassName the name of test class
     * @param testCasesMethods list of test cases
     * @param countDownLatch the latch counted down when the task finishes
     */
    public TestCallableCountDownLatch(String mutantName, String testClassName, ArrayList<String> testCasesMethods, CountDownLatch countDownLatch) {
        this.mutantName = mutantName;
        this.testClassName = testClassName;
        this.testCasesMethods = testCasesMethods;
        this.countDownLatch = countDownLatch;
    }

    /**
     * The method from {@code Callable} used to running the mutant against test
     * cases.
     *
     * @return an instance of {@code MutationTestResult}.
     */
    @Override
    public MutationTestResult call() throws InstantiationException, IllegalAccessException, ClassNotFoundException {
        // Counting down in finally releases any thread waiting on the latch even when building the
        // result, loading the class or instantiating it throws; one countDown happens per call.
        try {
            MutationTestResult mutationResult = new MutationTestResult(mutantName, testClassName, testCasesMethods);
            // Unlike TestCallable, load and instantiation errors are not turned into FAIL results;
            // they propagate to whoever reads the Future.
            Class mutationInstance = mutationResult.getClassLoader().loadTestClass();
            // The instance is only created to check that the class can be constructed.
            if (mutationInstance.newInstance() == null) {
                throw new InstantiationException();
            }

            JUnitCore core = new JUnitCore();
            Result result = core.run(mutationInstance);

            JUnitResultBuilder builder = new JUnitResultBuilder();
            JUnitResult junitResult = builder.build(result);
            if (!junitResult.wasSuccessful()) {

                // Each failure switches that method from PASS to FAIL; methods that passed are
                // left untouched.
                for (JUnitFailure failure : junitResult.getFailures()) {
                    mutationResult.testResults.put(failure.getDescriptionMethodName(), TestResultType.FAIL);
                }
            }
            return mutationResult;
        } finally {
            this.countDownLatch.countDown();
        }
    }

    public String getMutantName(){
        return this.mutantName;
    }
}
