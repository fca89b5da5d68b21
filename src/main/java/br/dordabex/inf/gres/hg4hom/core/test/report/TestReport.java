/*
 * Turns a TestResult into two semicolon-separated files under MUTANT_PATH. The killing matrix has
 * one column per test case name, in the result's order, and one row per mutant; the mutant list
 * gives each mutant's state. An optional id is appended to each file name so several reports can
 * share the folder.
 */
package br.dordabex.inf.gres.hg4hom.core.test.report;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestResult;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a test result as CSV files in MUTANT_PATH: the killing matrix (result_list) and the state
 * of each mutant (mutant_list).
 */
public class TestReport {

    private static final Logger logger = LoggerFactory.getLogger(TestReport.class);
    private static final String DELIMITER = ";";

    private final TestResult testResult;

    public TestReport(TestResult testResult) {
        this.testResult = testResult;
    }

    /**
     * Writes result_list.csv; the id overload writes result_list1.csv for id 1.
     */
    public void createKillingMatrix() {
        createKillingMatrix("");
    }

    /**
     * "Mutant;<test>...;Total;Equiv?", then "<mutant>;<1|0>...;<kills>;N" a mutant.
     */
    public void createKillingMatrix(String id) {
        List<String> lines = new ArrayList<>();
        lines.add("Mutant" + DELIMITER + String.join(DELIMITER, testResult.getTestCasesNames()) + DELIMITER + "Total" + DELIMITER + "Equiv?");
        for (Map.Entry<String, List<String>> entry : testResult.testCaseMutants.entrySet()) {
            StringBuilder line = new StringBuilder(entry.getKey()).append(DELIMITER);
            // Columns follow getTestCasesNames, so a killer missing from that list gets no column.
            for (String test : testResult.getTestCasesNames()) {
                // With tests [t1, t2] and mutant AOR_1 killed by [t2], the row is AOR_1;0;1;1;N.
                line.append(entry.getValue().contains(test) ? "1" : "0").append(DELIMITER);
            }
            // Total counts the whole killer list, including any test absent from the columns;
            // Equiv? is always N.
            lines.add(line.append(entry.getValue().size()).append(DELIMITER).append("N").toString());
        }
        write("result_list" + id + ".csv", lines);
    }

    public void createMutantList() {
        createMutantList("");
    }

    /**
     * "Mutant;State", then "<mutant>;ALIVE|DEAD" a mutant.
     */
    public void createMutantList(String id) {
        List<String> lines = new ArrayList<>();
        lines.add("Mutant" + DELIMITER + "State");
        // Rows follow the alphanumeric order of mutantState, for example AOR_1;DEAD.
        testResult.mutantState.forEach((mutant, state) -> lines.add(mutant + DELIMITER + state));
        write("mutant_list" + id + ".csv", lines);
    }

    private void write(String fileName, List<String> lines) {
        File file = new File(MutationSystem.MUTANT_PATH, fileName);
        try {
            // Creates MUTANT_PATH if needed; Files.write then replaces any earlier file of the
            // same name.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            logger.error("Failed to write " + file, ex);
        }
    }
}
