package br.dordabex.inf.gres.hg4hom.core.test.execution;

import br.dordabex.inf.gres.hg4hom.core.enums.TestResultType;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResult;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResultBuilder;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents the task in the concurrent approach for execute the
 * test cases of initial program against the mutants.
 */
public class TestCallable implements Callable {

    private Logger logger = LoggerFactory.getLogger(TestCallable.class);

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
     * Constructor for {@code TestCallable} class.
     *
     * @param mutantName the name of mutant
     * @param testClassName the name of test class
     * @param testCasesMethods list of test cases
     */
    public TestCallable(String mutantName, String testClassName, ArrayList<String> testCasesMethods) {
        this.mutantName = mutantName;
        this.testClassName = testClassName;
        this.testCasesMethods = testCasesMethods;
    }

    /**
     * The method from {@code Callable} used to running the mutant against test
     * cases.
     *
     * @return an instance of {@code MutationTestResult}.
     */
    @Override
    public MutationTestResult call() {
        logger.debug("Running the muntant '" + mutantName + "'.");
        // Built before the try so the catch can mark every test case FAIL on the same object.
        MutationTestResult mutationResult = new MutationTestResult(mutantName, testClassName, testCasesMethods);

        try {
            Class mutationInstance = mutationResult.getClassLoader().loadTestClass();
            // The instance only checks that the mutant's test class can be constructed; it is not
            // used afterwards.
            if (mutationInstance.newInstance() == null) {
                throw new InstantiationException();
            }

            JUnitCore core = new JUnitCore();
            Result result = core.run(mutationInstance);

            JUnitResultBuilder builder = new JUnitResultBuilder();
            JUnitResult junitResult = builder.build(result);
            // Only failing methods are overwritten; all others keep the PASS set by the
            // constructor.
            if (!junitResult.wasSuccessful()) {
                junitResult.getFailures().stream().forEach(failure -> {
                    String testName = failure.getDescriptionMethodName();
                    mutationResult.testResults.put(testName, TestResultType.FAIL);
                });
            }
            return mutationResult;
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
            // A mutant that cannot be loaded or instantiated fails every test case
            mutationResult.setTestResult(testCasesMethods, TestResultType.FAIL);
            logger.debug("[Treta] The mutant '" + mutantName + "' was failed.");
            return mutationResult;
        } finally {
            // Runs on both the normal and the catch path; exceptions other than the three caught
            // types still reach the caller after this log line.
            logger.debug("The mutant '" + mutantName + "' was runned.");
        }
    }
}
