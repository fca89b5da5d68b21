package br.dordabex.inf.gres.hg4hom.core.test;

import br.dordabex.inf.gres.hg4hom.core.classloader.OriginalClassLoader;
import br.dordabex.inf.gres.hg4hom.core.enums.TestResultType;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitFailure;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResult;
import br.dordabex.inf.gres.hg4hom.core.junit.JUnitResultBuilder;
import br.dordabex.inf.gres.hg4hom.core.util.LoggerUtils;
import br.dordabex.inf.gres.hg4hom.core.util.TestCaseUtilities;
import br.dordabex.inf.gres.hg4hom.util.comparator.AlphanumComparator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

/**
 * This class represents the Test Case of original Program
 */
public class TestCase {

    private Logger logger = LoggerFactory.getLogger(TestCase.class);
    private Marker severe = LoggerUtils.getSevereLevel();
    /**
     * The full name of test case class.
     */
    private String testClassName;
    /**
     * A object of class of Java Reflection {@see Class}. It will be instantiate
     * after a load process
     */
    private Class testSetInstance;
    /**
     * A list of methods in the test class
     */
    private ArrayList<Method> testCasesMethods;
    /**
     * A list of test case names
     */
    private ArrayList<String> testCasesNames;
    /**
     * All test results, i.e., 'test case name' and 'test result' (pass ou fail)
     */
    private Map<String, TestResultType> testResults = new TreeMap<String, TestResultType>(new AlphanumComparator());
    /**
     * Starts true and becomes false when load fails for any reason; nothing here sets it back.
     */
    private boolean isValid;

    /**
     * The constructor of {@code TestCase}
     *
     * @param testClassName the full name of test case class
     */
    public TestCase(String testClassName) {
        this.testClassName = testClassName;
        this.isValid = true;
        this.testSetInstance = null;
        this.testCasesMethods = new ArrayList<Method>();
        this.testCasesNames = new ArrayList<String>();
    }

    /**
     * Get the test cases names, i.e., the names of all methods declared in the
     * test class, sorted alphanumerically
     *
     * @return the test case names' list
     */
    public ArrayList<String> getTestCasesNames() {
        return this.testCasesNames;
    }

    /**
     * Get the full name of test case class
     *
     * @return the full name of test case class
     */
    public String getTestClassName() {
        return this.testClassName;
    }

    /**
     * Get all test results (pass or fail) for each test case
     *
     * @return all test results
     */
    public Map<String, TestResultType> getTestResults() {
        return this.testResults;
    }

    /**
     * Execute the JUnit test for the test case initial program
     */
    public void runTest() {
        // Without a loaded class nothing runs, and the results keep whatever load stored: PASS
        // entries, or none if load never got that far.
        if (testSetInstance != null) {
            JUnitCore core = new JUnitCore();
            Result result = core.run(testSetInstance);

            JUnitResultBuilder builder = new JUnitResultBuilder();
            JUnitResult junitResult = builder.build(result);
            // Only failures are written; passing methods keep the PASS set by load, and a FAIL
            // from an earlier run is never turned back.
            if (!junitResult.wasSuccessful()) {
                for (JUnitFailure failure : junitResult.getFailures()) {
                    testResults.put(failure.getDescriptionMethodName(), TestResultType.FAIL);
                }
            }
        }
    }

    /**
     * Load the test case of initial program in order to execute JUnit test cases.
     */
    public void load() {
        try {
            try {
                // Checked exceptions are logged here and rethrown to the outer catch, which marks
                // this test case invalid.
                testSetInstance = new OriginalClassLoader(testClassName).loadTestClass();
            } catch (ClassNotFoundException ex) {
                logger.error(severe, "Error for read the test class " + testClassName, ex);
                throw ex;
            }
            try {
                    // Creating an instance only checks that the test class can be constructed; the
                    // instance is discarded.
                    if (testSetInstance.newInstance() == null) {
                        throw new InstantiationException();
                    }
            } catch (InstantiationException | IllegalAccessException ex) {
            logger.error(severe,"Can't instantiate original object");
            throw ex;
        }
            if (!TestCaseUtilities.isTest(testSetInstance)) {
                throw new Exception("The test class " + testClassName + " does not contains JUnit tests.");
            }
            // getDeclaredMethods lists every method declared in the class, not only test methods,
            // so helpers also get a PASS entry and a name.
            testCasesMethods = new ArrayList<Method>(Arrays.asList(testSetInstance.getDeclaredMethods()));
            if (testCasesMethods.isEmpty()) {
                throw new Exception("The test class " + testClassName + " does not contains tests.");
            }
            testCasesMethods.stream().forEach((Method currentTestCase) -> {
                this.testResults.put(currentTestCase.getName(), TestResultType.PASS);
                this.testCasesNames.add(currentTestCase.getName());
            });
            // Sorted with AlphanumComparator, the same comparator that orders testResults.
            Collections.sort(testCasesNames, new AlphanumComparator());
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException ex) {
            logger.error(severe, "Error for read the test class " + this.testClassName, ex);
            isValid = false;
        } catch (Exception ex) {
            logger.error(severe, "Error for read the test class " + this.testClassName, ex);
            isValid = false;
        }
    }
}
