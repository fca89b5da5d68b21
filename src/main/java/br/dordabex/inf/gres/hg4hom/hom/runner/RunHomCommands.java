/*
 * Command-line options for RunHom: a help flag, the required session name and the required
 * strategy name.
 */
package br.dordabex.inf.gres.hg4hom.hom.runner;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

/**
 * Each option takes its value after either a space or an equals sign.
 */
@Parameters(separators = " =")
public class RunHomCommands {

    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    @Parameter(names = {"--sessionName", "-sn"}, description = "Session name (String)", required = true)
    public String sessionName;

    @Parameter(names = "--strategy", description = "Strategy (String)", required = true)
    public String strategy;

}
