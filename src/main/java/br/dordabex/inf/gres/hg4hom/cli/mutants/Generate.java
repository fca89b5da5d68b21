/*
 * Generates and compiles mutants for the testable classes of an existing session. main parses the
 * options, checks that the session folder exists, lists the Java sources, builds a map from
 * operator type to operator names and records inheritance before generateMutants runs. For each
 * class and each selected type, a generator from SelectionMutantsGeneratorFactory makes and then
 * compiles mutants, and the counts are summed. A failure in one class calls
 * MutationSystem.deleteDirectory, records 0 for that class and moves on; the total and the count
 * for each class are logged at the end.
 */
package br.dordabex.inf.gres.hg4hom.cli.mutants;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.classpath.Resources;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.operator.ClassMutationOperator;
import br.dordabex.inf.gres.hg4hom.core.enums.operator.TraditionalMutationOperator;
import br.dordabex.inf.gres.hg4hom.core.exceptions.OpenJavaException;
import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.generator.SelectionMutantsGeneratorFactory;
import br.dordabex.inf.gres.hg4hom.core.util.LoggerUtils;

import com.beust.jcommander.JCommander;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;

public class Generate {

    private static Marker severe = LoggerUtils.getSevereLevel();
    private static Logger log = LoggerFactory.getLogger(Generate.class);

    /**
     * To generate the mutants. To run it is necessary to select the sessionName and the operator (all, traditional or
     * class).
     *
     * @param args
     */
    public static void main(String[] args) {

        GenerateCommands jct = new GenerateCommands();
        JCommander jCommander = new JCommander(jct, args);
        jCommander.setProgramName(Generate.class.getSimpleName());
        if (jct.help) {
            jCommander.usage();
            return;
        }

        MutationSystem.setJMutationStructure(jct.sessionName);
        // The session folder must already exist; generation does not create it and only stops with
        // an error.
        if (Files.notExists(Paths.get(MutationSystem.HOME_PATH))) {
            log.error(severe, "You must create a session.");
            return;
        }

        // Starts as null only because it is assigned inside the try; any failure there returns
        // before it is used.
        List<ClassInfo> fileList = null;
        try {
            fileList = new Resources(MutationSystem.SRC_PATH).getJavaFiles();
        } catch (Exception e) {
            log.error(severe, "Failed to get the source files to mutate.", e);
            return;
        }

        // Empty when none of -all, -t or -c was given; it is checked after the source listing, so
        // a listing failure is reported first.
        HashMap<MutationOperatorType, List<String>> ops = getSelectedOperators(jct);
        if (ops.isEmpty()) {
            System.err.println("You must to inform some operator.");
            return;
        }

        // Inheritance is recorded once for the whole session, before any class is mutated.
        try {
            MutationSystem.recordInheritanceRelation();
        } catch (Exception e) {
            log.error(severe, "Failed to get the informations about source files.", e);
            return;
        }
        generateMutants(fileList, ops);
    }

    private static void generateMutants(List<ClassInfo> fileList, HashMap<MutationOperatorType, List<String>> ops) {

        log.debug("==== Generating Mutants ==== ");
        // A HashMap, so the summary below lists classes in no set order; classes that are not
        // testable get no entry, while failed ones get 0.
        Map<ClassInfo, Integer> results = new HashMap<>();
        int total = 0;

        for (ClassInfo classInfo : fileList) {
            // the outer try handles failures while deleting the mutants directory
            try {
                try {
                    if (classInfo.isTestable()) {
                        MutationSystem.setMutationSystemPath(classInfo);
                        log.info("\nMutating the file: " + classInfo.getFile());

                        // Summed over the selected types, e.g. 12 traditional plus 3 class mutants
                        // gives 15 for the class.
                        int numberMutantsGenerated = 0;
                        for (Map.Entry<MutationOperatorType, List<String>> entry : ops.entrySet()) {
                            MutationOperatorType mutationType = entry.getKey();
                            List<String> mutationOperators = entry.getValue();
                            // A fresh generator is built for each class and type, and its mutants
                            // are made and then compiled before the next type starts.
                            AbstractMutantsGenerator mutantsGenerator = new SelectionMutantsGeneratorFactory()
                                    .getMutantsGeneratorSelector(classInfo, mutationType, mutationOperators);
                            log.debug("Type: " + mutantsGenerator.toString());

                            mutantsGenerator.makeMutants();
                            mutantsGenerator.compileMutants();
                            numberMutantsGenerated += mutantsGenerator.getNumberMutantsGenerated();
                            log.debug("Generated!\n");
                        }
                        // Reached only when every type succeeded; if one throws, the remaining
                        // types are skipped, the count so far is dropped and total is not raised.
                        results.put(classInfo, numberMutantsGenerated);
                        total += numberMutantsGenerated;
                    } else {
                        log.error("The class " + classInfo.getWholeClassName() + " is not testable.");
                    }//end of if
                } catch (ClassNotFoundException e) {
                    MutationSystem.deleteDirectory();
                    log.error(severe, " -- Can't apply mutation because class not found ");
                    results.put(classInfo, 0);
                } catch (OpenJavaException e) {
                    MutationSystem.deleteDirectory();
                    log.error(severe, "[OJException] " + classInfo + " " + e.toString());
                    results.put(classInfo, 0);
                } catch (IOException e) {
                    MutationSystem.deleteDirectory();
                    log.error(severe, "[Exception] " + classInfo + " " + e.toString());
                    results.put(classInfo, 0);
                } catch (Error e) {
                    MutationSystem.deleteDirectory();
                    log.error(severe, "[Error] " + classInfo + " " + e.toString(), e);
                    results.put(classInfo, 0);
                }
            } catch (IOException e) {
                log.error(severe, "Failed to delete the mutants directory", e);
                results.put(classInfo, 0);
            }
        }
        log.info("\n------------------------------------------------------------------");
        log.info(" All files are handled. ");
        log.info(" Total: " + total);
        log.info(" Mutants by File: \n");
        results.entrySet().stream().forEach((resultEntry) -> {
            ClassInfo resultClass = resultEntry.getKey();
            Integer resultCount = resultEntry.getValue();
            log.info(resultClass + "; " + resultCount);
        });
    }

    /**
     * Get the mutants operators selected by user.
     *
     * @param jct commands configuration
     * @return operators and categories
     */
    private static HashMap<MutationOperatorType, List<String>> getSelectedOperators(GenerateCommands jct) {
        HashMap<MutationOperatorType, List<String>> ops = new HashMap<>();
        // -all wins over the other flags and selects every constant of both operator enums, passed
        // on as names.
        if (jct.all) {
            ops.put(MutationOperatorType.ClassMutation, Stream.of(ClassMutationOperator.values())
                    .map(Enum::name)
                    .collect(Collectors.toList())
            );
            ops.put(MutationOperatorType.TraditionalMutation, Stream.of(TraditionalMutationOperator.values())
                    .map(Enum::name)
                    .collect(Collectors.toList()));
        } else {
            // -t and -c may be given together, which gives the same map as -all.
            if (jct.classMutants) {
                ops.put(MutationOperatorType.ClassMutation, Stream.of(ClassMutationOperator.values())
                        .map(Enum::name)
                        .collect(Collectors.toList())
                );
            }
            if (jct.traditionalMutants) {
                ops.put(MutationOperatorType.TraditionalMutation, Stream.of(TraditionalMutationOperator.values())
                        .map(Enum::name)
                        .collect(Collectors.toList())
                );
            }
        }
        return ops;
    }
}
