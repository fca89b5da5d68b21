package br.dordabex.inf.gres.hg4hom.core.test.execution;

import br.dordabex.inf.gres.hg4hom.core.classloader.MutationClassLoader;
import br.dordabex.inf.gres.hg4hom.core.enums.TestResultType;
import br.dordabex.inf.gres.hg4hom.util.comparator.AlphanumComparator;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds the class loader of a mutant and the result of each test case
 * executed against it.
 *
 */
public class MutationTestResult {

    /**
     * Name of mutation.
     */
    private String mutantName;

    /**
     * The loader for class of class mutation.
     */
    private MutationClassLoader classLoader;

    /**
     * pair test and his result
     */
    public Map<String, TestResultType> testResults = new TreeMap<String, TestResultType>(new AlphanumComparator());

    /**
     * Constructor of {@code MutationTestResult} class.
     *
     * @param mutantName the name of mutation
     * @param testClassName the name of current test case
     * @param testCasesNames the names of the test cases
     */
    public MutationTestResult(String mutantName, String testClassName, ArrayList<String> testCasesNames) {
        // Each result gets its own MutationClassLoader for this test class and mutant, and every
        // test case starts as PASS so callers only need to record failures.
        this.mutantName = mutantName;
        this.classLoader = new MutationClassLoader(testClassName, mutantName);
        //Set All test with pass
        setTestResult(testCasesNames, TestResultType.PASS);
    }

    /**
     * Get classLoader class.
     *
     * @return classLoader class.
     */
    public MutationClassLoader getClassLoader() {
        return this.classLoader;
    }

    /**
     * Get the name of the mutant.
     *
     * @return the mutant's name
     */
    public String getMutantName() {
        return this.mutantName;
    }

    /**
     * Set All test case of mutant with result.
     *
     * @param testCasesNames the names of the test cases
     * @param testResultType result of test which was performed
     */
    public void setTestResult(ArrayList<String> testCasesNames, TestResultType testResultType) {
        // Names already present are overwritten; an empty list leaves the map unchanged.
        for (String testCasesName : testCasesNames) {
            this.testResults.put(testCasesName, testResultType);
        }
    }

    /**
     * Set test case of mutant with result.
     *
     * @param testCasesName the name of the test case
     * @param testResultType result of test which was performed
     */
    public void setTestResult(String testCasesName, TestResultType testResultType) {
        // Overwrites an earlier result for that name, or adds a new entry if the name was not in
        // the list given to the constructor.
        this.testResults.put(testCasesName, testResultType);
    }
}
