/*
 * Stores mutations as one pretty-printed JSON array in a file, by default mutation_log.json under
 * MutationSystem.MUTANT_PATH, changeable through the setters. load reads the whole array, save
 * overwrites the file with a given array, and update combines them to replace one entry by name.
 * The array class is passed to each call because Gson needs the concrete array type to read or
 * write the elements.
 */
package br.dordabex.inf.gres.hg4hom.core.util.mutation;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Mutation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MutationLog<T extends Mutation> {

    private static final Logger logger = LoggerFactory.getLogger(MutationLog.class);

    private String path;
    private String fileName;
    private Gson gson;

    private static MutationLog instance;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String aFileName) {
        this.fileName = aFileName;
    }

    public MutationLog() {
        gson = new GsonBuilder().setPrettyPrinting().create();
        this.fileName = "mutation_log.json";
        this.path = MutationSystem.MUTANT_PATH;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public <T> ArrayList<T> load(Class<T[]> clazz) {
        ArrayList<T> result = new ArrayList<>();
        File file = new File(path + File.separator + getFileName());
        if (file.exists()) {
            try {
                String json = new String(Files.readAllBytes(file.toPath()));
                JsonReader reader = new JsonReader(new StringReader(json));
                // Lenient mode lets Gson accept input that is not strictly well-formed JSON. A
                // missing file or a read error gives an empty list, with the error logged.
                reader.setLenient(true);
                T[] loaded = gson.fromJson(reader, clazz);
                // An empty file reads as null and yields an empty list too.
                if (loaded != null) {
                    result = new ArrayList<>(Arrays.asList(loaded));
                }
            } catch (IOException ex) {
                logger.error("Error to load mutation log.", ex);
            }
        }
        return result;
    }

    /**
     * Synchronized on this instance, so saves through it do not interleave. Each call replaces the
     * file contents entirely, creating missing parent directories first.
     */
    public synchronized void save(T[] mutations, Class<T[]> clazz) {
        try {
            File file = new File(this.path + File.separator + getFileName());
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                file.setReadable(true, false);
                file.setExecutable(true, false);
                file.setWritable(true, false);
                file.createNewFile();
            }
            try (FileWriter bw = new FileWriter(file, false)) {
                bw.write(gson.toJson(mutations, clazz));
            }
        } catch (IOException ex) {
            logger.error("Error to save mutation log in '" + this.path + File.separator + getFileName() + "'", ex);

        }
    }

    public void update(T mutation, Class<T[]> clazz) throws IOException, FileNotFoundException, ClassNotFoundException {
        ArrayList<T> mutations = load(clazz);
        // Stored entries with the same name are dropped, so the new mutation replaces them and
        // moves to the end; e.g. [A, B, C] updated with a new B becomes [A, C, B].
        mutations.removeIf(p -> p.getName().equals(mutation.getName()));
        mutations.add(mutation);
        // toArray gives Object[], so copyOf builds an array of the requested class for Gson.
        save(Arrays.copyOf(mutations.toArray(), mutations.size(), clazz), clazz);
    }
}
