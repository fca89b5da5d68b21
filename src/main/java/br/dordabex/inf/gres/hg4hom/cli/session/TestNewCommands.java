/*
 * Options for TestNew, parsed by JCommander; the session name and home path are both required.
 */
package br.dordabex.inf.gres.hg4hom.cli.session;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(separators = " =")
public class TestNewCommands {

    /**
     * Marked as help, so JCommander skips the required checks when it is set.
     */
    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    @Parameter(names = {"-sessionName", "-sn"}, description = "Session name", required = true)
    public String sessionName;

    @Parameter(names = {"-homePath", "-hp"}, description = "Home path is the local which will be created the session", required = true, variableArity = true)
    public String homePath;

}
