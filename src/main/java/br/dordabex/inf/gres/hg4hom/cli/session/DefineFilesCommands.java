/*
 * Options for DefineFiles, parsed by JCommander; every option except help is required unless help
 * is given.
 */
package br.dordabex.inf.gres.hg4hom.cli.session;

import com.beust.jcommander.Parameter;
import com.beust.jcommander.Parameters;

import java.util.List;

@Parameters(separators = " =")
public class DefineFilesCommands {
    
    @Parameter(names = {"-help", "-h"}, help = true)
    public boolean help;

    /**
     * Variable arity lets -sf take several paths after one flag until the next option, e.g. -sf
     * /a/Foo.java /a/Bar.java.
     */
    @Parameter(names = {"-sourceFiles", "-sf"}, description = "Source files (Absolute Path)", required = true, variableArity = true)
    public List<String> sourceFiles;
    
    /**
     * -tf works the same way for test files.
     */
    @Parameter(names = {"-testfiles", "-tf"}, description = "Test files (Absolute Path)", required = true, variableArity = true)
    public List<String> testFiles;

    @Parameter(names = {"-sessionName", "-sn"}, description = "Instance", required = true)
    public String sessionName;
    
}
