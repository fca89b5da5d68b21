/*
 * JCommander options for the configuration update: a help flag plus a required session name and
 * home path, each accepted with a space or an equals sign before its value.
 */
package br.dordabex.inf.gres.hg4hom.cli.configutation;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(separators = " =")
public class UpdateConfigurationCommands {

    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    @Parameter(names = {"-sessionName", "-sn"}, description = "Session name", required = true)
    public String sessionName;

    @Parameter(names = {"-homePath", "-hp"},
            description = "Home path is the local which will be created the session",
            required = true, variableArity = true)
    public String homePath;
}
