/*
 * Saves the outcome of one numbered run as plain text files in an experiment directory, each file
 * named by its kind followed by the run number. Every printer builds its lines in memory and hands
 * them to write. getTheLastRun reads those FUN names back, so a caller can tell which run numbers
 * already have results.
 */
package br.dordabex.inf.gres.hg4hom.exec.runner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.uma.jmetal.solution.Solution;

/**
 * Writes the results of one run of an experiment in its directory: FUN<run> (the objectives of a
 * solution a line), VAR<run> (its variables), TIME<run> and LLH<run>.
 */
public class ExperimentAlgorithmRunner {

    public static void printFinalSolutionSet(List<? extends Solution<?>> population, String directory, String run) throws IOException {
        List<String> fun = new ArrayList<>();
        List<String> var = new ArrayList<>();
        for (Solution<?> solution : population) {
            // One line per solution, in population order, with the objectives joined by single
            // spaces; line k of FUN and line k of VAR describe the same solution.
            fun.add(IntStream.range(0, solution.getNumberOfObjectives()).mapToObj(i -> String.valueOf(solution.getObjective(i))).collect(Collectors.joining(" ")));
            var.add(IntStream.range(0, solution.getNumberOfVariables()).mapToObj(solution::getVariableValueString).collect(Collectors.joining(" ")));
        }
        write(directory, "FUN" + run, fun);
        write(directory, "VAR" + run, var);
    }

    /**
     * The computing time in nanoseconds.
     */
    public static void printComputingTime(long computingTime, String directory, String run) throws IOException {
        write(directory, "TIME" + run, List.of(String.valueOf(computingTime)));
    }

    /**
     * The low-level heuristics applied, in order, one a line.
     */
    public static void printLowLevelHeuristicsApplications(List<?> history, String directory, String run) throws IOException {
        // Each history entry goes through String.valueOf, so a null entry is written as the text
        // "null".
        write(directory, "LLH" + run, history.stream().map(String::valueOf).collect(Collectors.toList()));
    }

    /**
     * The highest run that has a FUN file in the directory, 0 if none.
     */
    public static int getTheLastRun(String directory) {
        String[] names = new File(directory).list();
        int last = 0;
        // File.list gives null when the directory is missing or cannot be read, and that case ends
        // with 0.
        for (String name : names == null ? new String[0] : names) {
            // The pattern must match the whole name, so "FUN10" counts but "FUN10.tsv" and a bare
            // "FUN" do not; substring(3) drops "FUN", so FUN2 and FUN10 give 10.
            if (name.matches("FUN\\d+")) {
                last = Math.max(last, Integer.parseInt(name.substring(3)));
            }
        }
        return last;
    }

    private static void write(String directory, String fileName, List<String> lines) throws IOException {
        // Missing parent directories are created, and a directory that already exists is not an
        // error.
        Files.createDirectories(Paths.get(directory));
        // With no open options the file is created or truncated, so printing the same run number
        // again replaces the earlier file.
        Files.write(Paths.get(directory, fileName), lines, StandardCharsets.UTF_8);
    }
}
