/*
 * Marks named mutants as equivalent in a class's result_list CSV files. main reads the session
 * name, class name and mutant names as positional parameters, points MutationSystem at that
 * session and class, and gathers the mutant_list and result_list files from the traditional and
 * class mutant folders. For each folder, markeEquivalents picks the most recently modified
 * result_list, and updateCSVFile rewrites it with the Total column recounted and Y in the last
 * column for the named mutants.
 */
package br.dordabex.inf.gres.hg4hom.cli.equivalents;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.util.FilesUtils;

import com.beust.jcommander.JCommander;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class markequiv {
    /**
     * Separates fields both when the CSV is read and when it is written back.
     */
    private static final String DELIMITER = ";";

    /**
     * Mark the equivalent mutants in the CSV file.
     *
     * @param args the session name, the class name and the names of the equivalent mutants
     * @throws java.io.IOException
     */
    public static void main(String[] args) throws IOException {

        markequivCom jct = new markequivCom();
        new JCommander(jct, args);
        int parametersSize = jct.getParameters().size();
        // Fewer than three parameters means no mutant name was given, so nothing is touched.
        if (parametersSize < 3) {
            System.err.println("At least 3 arguments required: \"class-name\", \"session-name\" and \"mutant-name(s)\"");
            return;
        }
        String sessionName = jct.getParameters().get(0);
        String className = jct.getParameters().get(1);
        // Everything after the second parameter is a mutant name; e.g. s1 pkg.Foo AOR_1 ROR_3
        // gives session s1, class pkg.Foo and mutants AOR_1 and ROR_3.
        ArrayList<String> eqMutants = new ArrayList<>(jct.getParameters().subList(2, parametersSize));

//        ****************************** Files and path ******************************************
        MutationSystem.setJMutationStructure(sessionName);
        MutationSystem.setWholeClassName(className);
        MutationSystem.setMutationSystemPaths();
        // Matching uses contains, so a file with mutant_list or result_list anywhere in its name
        // is picked up; the two folders are kept apart so each gets its own newest file.
        List<File> listOfFilesTraditional = FilesUtils
                .getFiles(new File(MutationSystem.TRADITIONAL_MUTANT_PATH), "")
                .stream()
                .map(fileName -> new File(fileName))
                .filter(file -> file.getName().contains("mutant_list")
                        || file.getName().contains("result_list"))
                .collect(Collectors.toList());
        List<File> listOfFilesClass = FilesUtils
                .getFiles(new File(MutationSystem.CLASS_MUTANT_PATH), "")
                .stream()
                .map(fileName -> new File(fileName))
                .filter(file -> file.getName().contains("mutant_list")
                        || file.getName().contains("result_list"))
                .collect(Collectors.toList());
        markeEquivalents(listOfFilesTraditional, eqMutants);
        markeEquivalents(listOfFilesClass, eqMutants);
        System.out.println("All equivalent mutants are marked.");
    }

    private static void markeEquivalents(List<File> listOfFiles, ArrayList<String> eqMutants) throws IOException {
        // A folder with no matching file is skipped without error.
        if (listOfFiles.isEmpty()) {
            return;
        }
        if (listOfFiles.stream()
                .anyMatch(file -> file.getName().contains("mutant_list"))) {
            Optional<File> mutantList = listOfFiles.stream()
                    .filter(fileName -> fileName.getName().contains("mutant_list"))
                    .max((f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
        }
        if (listOfFiles.stream()
                .anyMatch(file -> file.getName().contains("result_list"))) {
            Optional<File> resultList = listOfFiles.stream()
                    .filter(file -> file.getName().contains("result_list"))
                    .max((f1, f2) -> Long.compare(f1.lastModified(), f2.lastModified()));
            // get cannot fail here because anyMatch above found at least one result_list.
            updateCSVFile(resultList.get(), eqMutants);
        }
    }

    private static void updateCSVFile(File file, ArrayList<String> eqMutants) throws IOException {
        List<String> columns;
        List<List<String>> values;
        try (BufferedReader reader = Files.newBufferedReader(file.toPath())) {
            // The header supplies the test column names; its first column and last two are written
            // back under fixed names.
            String firstLine = reader.readLine();
            if (firstLine == null) {
                throw new IOException("empty file");
            }
            // A limit of -1 keeps trailing empty fields, so a row ending in ";" keeps its empty
            // last field.
            columns = Arrays.asList(firstLine.split(DELIMITER));
            values = reader.lines()
                    .map(line -> Arrays.asList(line.split(DELIMITER, -1)))
                    .collect(Collectors.toList());
        }

        // The rows are written to a new file in the same folder, which then replaces the old one,
        // so the old file stays whole until the new one is written.
        File rewritten = new File(file.getParentFile(), "markequiv.tmp");

        try {
            try (FileOutputStream output = new FileOutputStream(rewritten)) {
                StringBuilder fileContent = new StringBuilder();
                fileContent.append("Mutant").append(DELIMITER);
                // Drops the first column and the last two, which become Mutant, Total and Equiv?;
                // the header Mutant;t1;t2;Total;Equiv? keeps t1 and t2. A header with fewer than
                // three fields makes subList throw.
                ArrayList<String> testList = new ArrayList<>(columns.subList(1, columns.size() - 2));
                testList.stream().forEach(test -> {
                    fileContent.append(test).append(DELIMITER);
                });
                fileContent.append("Total").append(DELIMITER)
                        .append("Equiv?")
                        .append(System.lineSeparator());

                values.stream().forEach(line -> {
                    String mutantName = line.get(0);
                    fileContent.append(mutantName).append(DELIMITER);
                    // Same slicing per row: AOR_1;1;0;1;N gives kill fields 1 and 0, while a row
                    // with fewer than three fields, blank lines included, makes subList throw.
                    List<String> killingResult = line.subList(1, line.size() - 2);
                    killingResult.stream().forEach(kill -> {
                        fileContent.append(kill).append(DELIMITER);
                    });
                    // Total is recounted from the fields equal to exactly 1, so the old value is
                    // ignored; the row above gives 1.
                    fileContent.append(killingResult.stream().filter(kill -> kill.equals("1")).count())
                            .append(DELIMITER);
                    // An exact name match writes Y; otherwise the old last field is kept, so an
                    // earlier Y stays and a name not in the file changes nothing.
                    fileContent.append(eqMutants.stream().filter(mutant -> mutantName.equals(mutant)).count() > 0 ? "Y" : line.get(line.size() - 1));
                    fileContent.append(System.lineSeparator());
                });

                // Written as UTF-8, the same charset Files.newBufferedReader used to read it.
                output.write(fileContent.toString().getBytes("utf-8"));
            }
            // REPLACE_EXISTING is needed because the target is the original file itself.
            Files.move(rewritten.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ex) {
            // Write errors are logged here and passed on to main, which then fails.
            Logger.getLogger(markequiv.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } finally {
            // Left only when the rows could not be written; a moved file is gone already.
            rewritten.delete();
        }
    }
}
