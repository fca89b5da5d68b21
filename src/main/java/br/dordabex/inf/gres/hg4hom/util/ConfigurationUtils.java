/*
 * Reads the comma-separated "Candidates" entry from a properties file with Apache Commons
 * Configuration, and holds default paths for several such candidate files in the configuration
 * folder under the working directory.
 */
package br.dordabex.inf.gres.hg4hom.util;

import java.io.File;
import java.util.List;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.FileBasedConfiguration;
import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Parameters;
import org.apache.commons.configuration2.convert.DefaultListDelimiterHandler;
import org.apache.commons.configuration2.ex.ConfigurationException;

public class ConfigurationUtils {

    /**
     * Each path is built once, at class load, from the user.dir property, so it depends on where
     * the JVM was started; the fields are public and non-final, so callers can reassign them.
     */
    public static String CONFIGURATION_FILE = System.getProperty("user.dir") + "/configuration/config.properties";
    public static String BEST_CANDIDATES_TUNNING_FILE = System.getProperty("user.dir") + "/configuration/best_candidates_tunning.properties";
    public static String BEST_CANDIDATES_HH_TUNNING_FILE = System.getProperty("user.dir") + "/configuration/best_candidates_hh_tunning.properties";
    public static String BEST_CANDIDATES_FILE = System.getProperty("user.dir") + "/configuration/best_candidates.properties";

    public static List<String> getCandidatesFromFile(String fileName) throws ConfigurationException {
        File best_candidates_tunning = new File(fileName);

        // The comma delimiter handler makes "Candidates = a,b,c" load as three list entries
        // instead of one string.
        FileBasedConfigurationBuilder<FileBasedConfiguration> builder
                = new FileBasedConfigurationBuilder<FileBasedConfiguration>(PropertiesConfiguration.class)
                        .configure(new Parameters().fileBased().setFile(best_candidates_tunning).
                                setListDelimiterHandler(new DefaultListDelimiterHandler(',')));

        // The file is read here, and a missing or unreadable file surfaces as
        // ConfigurationException.
        Configuration config = builder.getConfiguration();
        return config.getList(String.class, "Candidates");
    }
}
