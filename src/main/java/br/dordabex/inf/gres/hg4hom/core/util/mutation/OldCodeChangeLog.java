/*
 * Writes Fom mutant records by hand as a JSON array into mutation_log.json files. openLogFile,
 * writeLog and closeLogFile share a static writer and first-entry flag and must be called in that
 * order. Open writes "[" plus any entries already in the file, each writeLog appends one entry,
 * and close writes "]" and closes the writer. updateLogFile and mergeLogs instead rewrite a file
 * in one go from a list, and getLogs reads a file back into a list.
 */
package br.dordabex.inf.gres.hg4hom.core.util.mutation;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OldCodeChangeLog {

    final static String logFile_name = "mutation_log.json";
    /**
     * Shared by openLogFile, writeLog and closeLogFile. It is null until openLogFile succeeds, so
     * writing or closing before that throws NullPointerException.
     */
    static PrintWriter log_writer;
    static boolean isFirst;
    static Gson gson = new Gson();

    /**
     * make new mutant log file
     */
    public static void openLogFile() {
        try {
            File file = new File(MutationSystem.MUTANT_PATH, logFile_name);
            FileWriter fout = null;
            ArrayList<Fom> earlier = new ArrayList<>();
            // An existing file is written again with its entries first, so the new ones join the
            // same array.
            if (file.exists()) {
                // Earlier entries are read before the FileWriter is opened, because opening it
                // truncates the file.
                earlier = getLogs(file.getPath());
                fout = new FileWriter(file);
            } else {
                file.createNewFile();
                fout = new FileWriter(file);
            }
            // Reset before the earlier entries are replayed through writeLog.
            isFirst = true;
            log_writer = new PrintWriter(fout);
            log_writer.println("[");
            earlier.forEach(OldCodeChangeLog::writeLog);
        } catch (IOException e) {
            System.err.println("[IOException] Can't make mutant log file." + e);
        }
    }

    /**
     * Write information about muttant to log file
     *
     * @param fom the mutant to write
     */
    public static void writeLog(Fom fom) {
        // Only the first entry after openLogFile goes without a leading comma; every later one is
        // preceded by ",".
        if (isFirst || fom == null) {
            isFirst = false;
        } else {
            log_writer.println(",");
        }
        log_writer.print(gson.toJson(fom));
    }

    public static void closeLogFile() {
        // The closing bracket completes the array only if openLogFile ran first; flush and close
        // then release the file.
        log_writer.println("]");
        log_writer.flush();
        log_writer.close();
    }

    /**
     * Deletes and recreates the log in the given directory with exactly the listed entries, one
     * per line, each line after the first starting with a comma. An empty list gives "[" and "]"
     * alone.
     */
    public static void updateLogFile(String path, ArrayList<Fom> logs) {
        try {
            String fileName = path + File.separator + logFile_name;
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
            Gson gson = new Gson();
            file.createNewFile();
            PrintWriter pw = new PrintWriter(new FileOutputStream(fileName));
            pw.println("[");
            boolean isFirst = true;
            for (Fom fom : logs) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    pw.append(",");
                }
                pw.println(gson.toJson(fom));
            }
            pw.println("]");
            pw.close();
        } catch (IOException ex) {
            Logger.getLogger(OldCodeChangeLog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A missing file is logged and yields an empty list, as does an empty file.
     */
    public static ArrayList<Fom> getLogs(String path) {
        ArrayList<Fom> logs = new ArrayList<>();
        try (JsonReader reader = new JsonReader(new FileReader(path))) {
            Fom[] foms = new Gson().fromJson(reader, Fom[].class);
            if (foms != null) {
                logs = new ArrayList<>(Arrays.asList(foms));
            }
        } catch (IOException ex) {
            Logger.getLogger(OldCodeChangeLog.class.getName()).log(Level.SEVERE, null, ex);
        }
        return logs;
    }

    /**
     * Concatenates the log under pathClass and then the log under pathTraditional into a new log
     * in target, replacing any file there. A missing source adds nothing, since getLogs returns an
     * empty list for it.
     */
    public static void mergeLogs(String pathClass, String pathTraditional, String target) {
        ArrayList<Fom> logs = getLogs(pathClass + File.separator + logFile_name);
        logs.addAll(getLogs(pathTraditional + File.separator + logFile_name));

        try {
            File file = new File(target, logFile_name);
            if (file.exists()) {
                file.delete();
            }
            Gson gson = new Gson();
            file.createNewFile();
            PrintWriter pw = new PrintWriter(new FileWriter(file));
            pw.println("[");
            boolean isFirst = true;
            for (Fom fom : logs) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    pw.append(",");
                }
                pw.println(gson.toJson(fom));
            }
            pw.println("]");
            pw.close();
        } catch (IOException e) {
            System.err.println("[IOException] Can't make mutant log file." + e);
        }
    }
}
