/*
 * Options for TestMutants, parsed by JCommander; Main passes all three in name=value form, e.g.
 * -tc=FooTest.
 */
package br.dordabex.inf.gres.hg4hom.cli.test;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

@Parameters(separators = " =")
public class TestMutantsCommands {

    /**
     * Marked as help, so the required options are not enforced when it is set.
     */
    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    @Parameter(names = {"-testClassName", "-tc"}, description = "Test class name (junit)", required = true)
    public String testClassName;

    @Parameter(names = {"-targetClassName", "-tn"},
            description = "Target class name (class that will be tested", required = true)
    public String targetClassName;

    @Parameter(names = {"-sessionName", "-sn"}, description = "Instance", required = true)
    public String sessionName;

}
