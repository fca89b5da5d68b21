/*
 * Holds the command-line options that JCommander fills for RunTraditionalStrategies; toString
 * gives the line logged at start-up.
 */
package br.dordabex.inf.gres.hg4hom.hom.runner;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

/**
 * Both separators are accepted, so "--id 3" and "--id=3" parse alike.
 */
@Parameters(separators = " =")
public class RunTraditionalStrategiesCommands {

    /**
     * With help=true, JCommander skips the required checks, so "-h" alone only prints usage.
     */
    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    @Parameter(names = {"--sessionName", "-sn"}, description = "Session name (String)", required = true)
    public String sessionName;

    @Parameter(names = {"--strategy"}, description = "Strategy (String)", required = true)
    public String strategy;

    @Parameter(names = {"--id"}, description = "Id (String)", required = false)
    public String id;


    @Override
    public String toString() {
        return String.format("RunTraditionalStrategiesCommands [sessionaName=%s, strategy=%s, id=%s]", sessionName, strategy, id);
    }
}
