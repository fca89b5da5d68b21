/*
 * Runs one traditional higher-order mutant selection strategy from start to end and records its
 * results. main reads the options, loads the session's class pair and first-order mutants through
 * ExperimentHomAlgorithmRunner, and builds the named strategy. It then drives
 * HomBuilderTraditional through mutation, compilation and testing, in that order. The test result
 * then feeds a killing matrix, a mutant list and three fitness files. The static
 * MutationSystem.MUTANT_PATH is shared state: main and printFitness point it at the class home,
 * while loadHoms points it at the higher-order mutant path.
 */
package br.dordabex.inf.gres.hg4hom.hom.runner;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Hom;
import br.dordabex.inf.gres.hg4hom.core.test.execution.TestResult;
import br.dordabex.inf.gres.hg4hom.core.test.report.TestReport;
import br.dordabex.inf.gres.hg4hom.core.util.DirectoryUtils;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;
import br.dordabex.inf.gres.hg4hom.exec.runner.hom.ExperimentHomAlgorithmRunner;
import br.dordabex.inf.gres.hg4hom.exec.util.HomSolutionUtilities;
import br.dordabex.inf.gres.hg4hom.hom.strategies.AbstractHigherOrderMutationStrategy;
import br.dordabex.inf.gres.hg4hom.hom.strategies.HigherOrderMutationStrategyType;
import br.dordabex.inf.gres.hg4hom.hom.strategies.SelectionStrategyFactory;

import com.beust.jcommander.JCommander;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RunTraditionalStrategies {

    private static final Logger logger = LoggerFactory.getLogger(RunTraditionalStrategies.class);

    public static void main(String[] args) {
        try {
            RunTraditionalStrategiesCommands jct = new RunTraditionalStrategiesCommands();
            // The constructor parses args straight into jct. A missing required option or a bad
            // value throws here, and the catch below ends the process with status 1.
            JCommander jCommander = new JCommander(jct, args);
            jCommander.setProgramName(RunTraditionalStrategies.class.getSimpleName());
            if (jct.help) {
                jCommander.usage();
                return;
            }
            logger.info(jct.toString());

            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            logger.info("Started in "+ dateFormat.format(new Date()));

            HigherOrderMutationStrategyType strategyType = HigherOrderMutationStrategyType.getEnum(jct.strategy);
            Pair<ClassInfo, ClassInfo> pair = ExperimentHomAlgorithmRunner.init(jct.sessionName);
            ArrayList<Fom> foms = ExperimentHomAlgorithmRunner.getFoms();
            // The strategy gets the FOM list that was loaded by the init call just above.
            AbstractHigherOrderMutationStrategy strategy = SelectionStrategyFactory.getInstance().getStrategySelector(strategyType, foms);
            HomBuilderTraditional instance = new HomBuilderTraditional(strategy, pair.getLeft(), pair.getRight());

            logger.info("[Runing]");
            instance.runMutation();

            logger.info("[Compiling]");
            instance.compileMutants();

            logger.info("[Testing]");
            TestResult tr = instance.testMutants();

            // The report id is the strategy value followed by id, or the value alone when id is
            // null or empty. The fitness files below use "_1" as their fallback instead.
            String reportId = strategyType.getValue() + ((jct.id != null && !jct.id.isEmpty()) ? jct.id : "");

            logger.info("[Reporting]");
            TestReport report = new TestReport(tr);
            // The field is set before the killing matrix and mutant list are created.
            MutationSystem.MUTANT_PATH = MutationSystem.MUTANT_CLASS_HOME;

            report.createKillingMatrix(reportId);
            report.createMutantList(reportId);

            logger.info("[Printing]");
            // Passes the HOMs that the builder reports as ok, copied out of its map values into a
            // list.
            printFitness(tr, jct.sessionName, strategyType, (jct.id != null && !jct.id.isEmpty()) ? jct.id : "_1", foms, new ArrayList(instance.getHOMsOk().values()));

            logger.info("Finished in "+ dateFormat.format(new Date()) +"\n\n\n");
            // A successful run ends the JVM explicitly with status 0.
            System.exit(0);
        } catch (Exception ex) {
            // The exception is joined to the message as its string form, so no stack trace is
            // logged.
            logger.error("Error in runing traditional strategies." + ex);
            System.exit(1);
        }
    }

    /**
     * Scores only the ok HOMs that also appear in the test result. sshom and wsd are the negated
     * sums from HomSolutionUtilities. size is that HOM count divided by the FOM count: 30 HOMs
     * over 60 FOMs gives 0.5. An empty FOM list gives Infinity, or NaN when there are also no
     * HOMs.
     */
    public static void printFitness(TestResult tr, String sessionName, HigherOrderMutationStrategyType strategy, String id, List<Fom> foms, List<Hom> homsOk) {

        List<Hom> homsStrategy = getHomsStrategy(tr, homsOk);

        HomSolutionUtilities homSolutionUtilities = new HomSolutionUtilities();
        double sshom = homSolutionUtilities.calculateSumSSHOM(homsStrategy) * (-1);
        double wsd = homSolutionUtilities.calculateSumWSD(homsStrategy) * (-1);
        double size = ((double) homsStrategy.size() / foms.size());

        logger.info(String.format("Fitness = [size=%s, wsd=%s, sshom=%s]", size, wsd, sshom));

        MutationSystem.MUTANT_PATH = MutationSystem.MUTANT_CLASS_HOME;

        List<String> files = new ArrayList();
        files.add("2OWSD");
        files.add("2OSSHOM");
        files.add("3O");

        for (String file : files) {
            // With ordinal 0 the last folder is candidate_5, under class home, file kind, session
            // and the strategy's string form.
            String dir = MutationSystem.MUTANT_CLASS_HOME + File.separator + file + File.separator + sessionName + File.separator + strategy + File.separator + ("candidate_" + (strategy.ordinal() + 5));
            DirectoryUtils.createDirectory(dir);
            // With the default id "_1" the file is named FUN_1.
            String fileName = dir + File.separator + "FUN" + id;
            logger.debug("Creating the fitness file " + file + " in " + fileName);
            try (FileOutputStream fout = new FileOutputStream(new File(fileName))) {
                StringBuilder fileContent = new StringBuilder();
                fileContent.append(size);
                // 2OWSD holds "size wsd", 2OSSHOM holds "size sshom", and 3O holds all three
                // values, each on one line.
                if (file.equals("2OWSD") || file.equals("3O")) {
                    fileContent.append(" ").append(wsd);
                }
                if (file.equals("2OSSHOM") || file.equals("3O")) {
                    fileContent.append(" ").append(sshom);
                }
                fileContent.append(System.lineSeparator());
                fout.write(fileContent.toString().getBytes("utf-8"));
            } catch (Exception ex) {
                logger.error("Failed to save the fitness file " + file + ".", ex);
            }
        }

    }

    /**
     * Keeps the entries of homsOk whose name is a key of tr.mutantState, in homsOk order;
     * duplicates survive. Each check scans the key list, so the cost grows with both sizes.
     */
    public static List<Hom> getHomsStrategy(TestResult tr, List<Hom> homsOk) {
        List<String> mutants = tr.mutantState.entrySet().stream().map((Map.Entry<String, String> m) -> m.getKey()).collect(Collectors.toList());

        return homsOk.stream().filter(p -> mutants.contains(p.getName())).collect(Collectors.toList());
    }

    /**
     * Changes the shared MUTANT_PATH as a side effect, then loads a Hom array from fileName under
     * the higher-order mutant path.
     */
    public static ArrayList<Hom> loadHoms(String fileName) {
        MutationSystem.MUTANT_PATH = MutationSystem.HIGHER_ORDER_MUTANT_PATH;
        MutationLog<Hom> mutationLog = new MutationLog<>();
        mutationLog.setPath(MutationSystem.HIGHER_ORDER_MUTANT_PATH);
        mutationLog.setFileName(fileName);

        return new ArrayList(mutationLog.load(Hom[].class));
    }
}
