/*
 * Collects the outcome of running tests against mutants: per mutant, the killing test cases and a
 * state, plus the ordered list of test case names that the report uses as columns. Results of
 * several runs combine through merge.
 */
package br.dordabex.inf.gres.hg4hom.core.test.execution;

import br.dordabex.inf.gres.hg4hom.util.comparator.AlphanumComparator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The classified result of a test class against mutants: the test cases that kill each mutant and
 * each mutant's state (ALIVE or DEAD), in alphanumeric order of the mutant names.
 */
public class TestResult {

    /**
     * Mutant name to the test cases that killed it; public and changed in place by callers.
     */
    public Map<String, List<String>> testCaseMutants = new TreeMap<>(new AlphanumComparator());
    public Map<String, String> mutantState = new TreeMap<>(new AlphanumComparator());
    private String testName;
    private List<String> testCasesNames = new ArrayList<>();

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public List<String> getTestCasesNames() {
        return testCasesNames;
    }

    public void setTestCasesNames(List<String> testCasesNames) {
        this.testCasesNames = testCasesNames;
    }

    /**
     * Adds the other result's mutants and test cases to this one.
     */
    public void merge(TestResult other) {
        testCaseMutants.putAll(other.testCaseMutants);
        mutantState.putAll(other.mutantState);
        // Keeps order and skips names already present: [t1, t2] merged with [t2, t3] gives [t1,
        // t2, t3]. For the maps, an entry of other replaces this one's entry for the same mutant.
        other.getTestCasesNames().stream().filter(name -> !testCasesNames.contains(name)).forEach(testCasesNames::add);
    }
}
