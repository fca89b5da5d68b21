/*
 * Command-line tool that parses its options with JCommander and, unless help is asked for, stores
 * the home path in the shared configuration instance and saves it.
 */
package br.dordabex.inf.gres.hg4hom.cli.configutation;

import br.dordabex.inf.gres.hg4hom.core.configuration.ConfigurationPropertyValues;

import com.beust.jcommander.JCommander;

public class UpdateConfiguration {

    /**
     * To update the configuration file.
     *
     * @param args
     */
    public static void main(String[] args) {
        UpdateConfigurationCommands jct = new UpdateConfigurationCommands();
        JCommander jCommander = new JCommander(jct, args);
        jCommander.setProgramName(UpdateConfiguration.class.getSimpleName());
        // JCommander skips required options when a help parameter is set, so -h alone reaches here
        // and leaves the configuration unchanged.
        if (jct.help) {
            jCommander.usage();
            return;
        }

        ConfigurationPropertyValues config = ConfigurationPropertyValues.getInstance();
        config.setHomePath(jct.homePath);
        config.save();
        System.out.println("The configuration was updated.");
    }
}
