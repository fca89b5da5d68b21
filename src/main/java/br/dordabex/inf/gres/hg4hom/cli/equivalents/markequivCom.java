/*
 * Holds the positional command-line arguments of markequiv. The unnamed JCommander @Parameter
 * collects every non-option argument, in order, into one list.
 */
package br.dordabex.inf.gres.hg4hom.cli.equivalents;

import com.beust.jcommander.Parameter;

import java.util.ArrayList;
import java.util.List;

/**
 * The positional arguments of markequiv: session name, class name and mutant names.
 */
public class markequivCom {

    @Parameter(description = "session-name class-name mutant-name(s)")
    private List<String> parameters = new ArrayList<>();

    public List<String> getParameters() {
        return parameters;
    }
}
