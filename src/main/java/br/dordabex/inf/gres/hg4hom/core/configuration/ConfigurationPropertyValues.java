/*
 * Holds the home path of the sessions in a Properties object, shared through one lazily created
 * instance. The file is read once, on first use, and changes reach disk only when save is called.
 */
package br.dordabex.inf.gres.hg4hom.core.configuration;

import br.dordabex.inf.gres.hg4hom.util.ConfigurationUtils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Properties;

/**
 * The saved configuration (the home path of the sessions), read from and written to
 * ConfigurationUtils.CONFIGURATION_FILE.
 */
public class ConfigurationPropertyValues {

    private static final String HOME_PATH = "homePath";
    private static ConfigurationPropertyValues instance;
    private final Properties properties = new Properties();

    /**
     * A missing file leaves the properties empty. A read error is only printed, and construction
     * still succeeds.
     */
    private ConfigurationPropertyValues() {
        File file = new File(ConfigurationUtils.CONFIGURATION_FILE);
        if (file.exists()) {
            try (Reader reader = new FileReader(file)) {
                properties.load(reader);
            } catch (IOException ex) {
                System.err.println("Failed to read the configuration: " + ex.getMessage());
            }
        }
    }

    public static ConfigurationPropertyValues getInstance() {
        if (instance == null) {
            instance = new ConfigurationPropertyValues();
        }
        return instance;
    }

    public String getHomePath() {
        return properties.getProperty(HOME_PATH, "");
    }

    public void setHomePath(String homePath) {
        // Changes only the in-memory value; call save to write it to the file.
        properties.setProperty(HOME_PATH, homePath);
    }

    public void save() {
        File file = new File(ConfigurationUtils.CONFIGURATION_FILE);
        // Creates the configuration folder if needed before writing. A write error is printed, not
        // thrown, so callers cannot tell that saving failed.
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file)) {
            properties.store(writer, null);
        } catch (IOException ex) {
            System.err.println("Failed to save the configuration: " + ex.getMessage());
        }
    }
}
