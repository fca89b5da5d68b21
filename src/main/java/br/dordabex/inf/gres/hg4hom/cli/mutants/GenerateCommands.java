/*
 * JCommander options for mutant generation: a help flag, the -all, -t and -c switches that choose
 * operator types, and an optional session name, each accepted with a space or an equals sign
 * before its value.
 */
package br.dordabex.inf.gres.hg4hom.cli.mutants;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(separators = " =")
public class GenerateCommands {
    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    @Parameter(names = "-all", description = "Generate all mutants (Traditional and Class)")
    public boolean all;

    @Parameter(names = {"-traditional", "-t"}, description = "Generate all traditional mutants")
    public boolean traditionalMutants;

    @Parameter(names = {"-class", "-c"}, description = "Generate all class mutants")
    public boolean classMutants;

    @Parameter(names = {"-sessionName", "-sn"}, description = "Instance")
    public String sessionName;
}
