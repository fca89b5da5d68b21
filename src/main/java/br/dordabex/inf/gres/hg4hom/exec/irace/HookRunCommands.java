/*
 * Extends the best-candidate options with the output folder of one tuning run, plus two class
 * names filled in by code.
 */
package br.dordabex.inf.gres.hg4hom.exec.irace;

import br.dordabex.inf.gres.hg4hom.exec.runner.tunning_best.BestCandidatesMOCommands;

import com.beust.jcommander.Parameter;

/**
 * Options of one tuning run, as an irace target runner passes them.
 */
public class HookRunCommands extends BestCandidatesMOCommands {

    @Parameter(names = "--directory", description = "Where FUN, VAR and TIME are written", required = true)
    public String directory;

    /**
     * Set by the hook from the session name.
     */
    public String targetClassName;
    public String testClassName;
}
