/*
 * Reads and writes a pretty-printed JSON array of MergeErrorsInformations through one lazily
 * created shared instance. The file is path plus separator plus fileName, rebuilt on every call,
 * and defaults to merge_log.json under the higher-order mutant path. Adding one record reloads the
 * whole file and rewrites it. mergeLogs concatenates two logs into a third by pointing the path at
 * each location in turn and then restoring it.
 */
package br.dordabex.inf.gres.hg4hom.hom.util;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.hom.merge.MergeErrorsInformations;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * Singleton JSON log of merge error informations
 */
public class MergeLog {
    
    private static final Logger logger = LoggerFactory.getLogger(MergeLog.class);
    
    private String fileName;
    private String path;
    /**
     * Pretty printing writes the saved array indented over several lines.
     */
    private Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The shared instance is created on the first getInstance call and then reused.
     */
    private static MergeLog instance;
    
    public String getFileName() {
        return fileName;
    }
    
    /**
     * This affects the next load and save alike, since both rebuild the file path on each call.
     */
    public void setFileName(String aFileName) {
        fileName = aFileName;
    }
    
    public static MergeLog getInstance() {
        if (instance == null) {
            instance = new MergeLog();
        }
        return instance;
    }
    
    private MergeLog() {
        fileName = "merge_log.json";
        path = MutationSystem.HIGHER_ORDER_MUTANT_PATH;
    }
    
    public String getPath() {
        return path;
    }
    
    /**
     * Changes here move the log for every user of the shared instance.
     */
    public void setPath(String path) {
        this.path = path;
    }
    
    /**
     * A missing file yields an empty list. If reading or parsing fails, the error is logged and
     * the initial empty list is returned instead of an exception.
     */
    public ArrayList<MergeErrorsInformations> load() {
        ArrayList<MergeErrorsInformations> result = new ArrayList<>();
        File file = new File(path + File.separator + getFileName());
        if (file.exists()) {
            try {
                String json = new String((Files.readAllBytes(file.toPath())));
                JsonReader reader = new JsonReader(new StringReader(json));
                // Lenient mode lets Gson accept input that breaks strict JSON syntax rather than
                // failing.
                reader.setLenient(true);
                // The TypeToken keeps the generic element type, so Gson builds
                // MergeErrorsInformations objects rather than generic maps.
                Type type = new TypeToken<ArrayList<MergeErrorsInformations>>() {
                }.getType();
                result = gson.fromJson(reader, type);
                // An empty file reads as null and yields an empty list too.
                if (result == null) {
                    result = new ArrayList<>();
                }
            } catch (IOException | JsonIOException | JsonSyntaxException e) {
                logger.error("Error to load merge informations.", e);
            }
        }
        return result;
    }
    
    /**
     * The file is deleted and recreated, so the given list replaces the whole previous contents.
     */
    public void save(ArrayList<MergeErrorsInformations> infos) throws IOException {
        try {
            File file = new File(path + File.separator + getFileName());
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            Type type = new TypeToken<ArrayList<MergeErrorsInformations>>() {
            }.getType();
            String json = gson.toJson(infos, type);
            // try-with-resources closes the writer even if the write fails.
            try (FileWriter fw = new FileWriter(file)) {
                fw.write(json);
            }
        } catch (JsonIOException | JsonSyntaxException e) {
            // Gson errors are logged and swallowed; an IOException reaches the caller.
            logger.error("Error to save merge informations.", e);
        }
    }
    
    public void save(MergeErrorsInformations info) throws IOException, FileNotFoundException, ClassNotFoundException {
        // This is a read-modify-write of the whole file; if no file exists, the list starts empty
        // and the new record becomes its only entry.
        final ArrayList<MergeErrorsInformations> result = this.instance.load();
        result.add(info);
        this.instance.save(result);
    }
    
    /**
     * For example, with 2 entries at path1 and 3 at path2, target ends with those 5 entries in
     * that order, replacing any file already there.
     */
    public void mergeLogs(String path1, String path2, String target) throws IOException, FileNotFoundException, ClassNotFoundException {
        // The current path is kept so it can be restored after the three moves.
        String oldPath = new String(getPath());
        // load() and save() append the file name to the path themselves
        this.setPath(path1);
        ArrayList<MergeErrorsInformations> logs = this.load();
        this.setPath(path2);
        logs.addAll(this.load());
        this.setPath(target);
        this.save(logs);
        this.setPath(oldPath);
    }
}
