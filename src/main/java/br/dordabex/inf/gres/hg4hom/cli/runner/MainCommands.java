/*
 * Holds the options Main parses with JCommander. Both "-name value" and "-name=value" are accepted
 * because the separators include a space and an equals sign.
 */
package br.dordabex.inf.gres.hg4hom.cli.runner;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(separators = " =")
public class MainCommands {

    /**
     * Marked as help, so a lone -h skips the required-option checks.
     */
    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    @Parameter(names = {"-testClassName", "-tc"},
            description = "Test class name (junit)", required = true)
    public String testClassName;

    @Parameter(names = {"-targetClassName", "-tn"},
            description = "Target class name (class that will be tested", required = true)
    public String targetClassName;

    @Parameter(names = {"-sessionName", "-sn"}, description = "Instance", required = true)
    public String sessionName;

}
