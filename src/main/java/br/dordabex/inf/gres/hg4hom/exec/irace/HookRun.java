/*
 * Entry point for one irace evaluation: it parses the options, prints usage on help, and otherwise
 * picks a runner and hands it the parsed options.
 */
package br.dordabex.inf.gres.hg4hom.exec.irace;

import br.dordabex.inf.gres.hg4hom.exec.irace.runner.HHHomIraceRunner;
import br.dordabex.inf.gres.hg4hom.exec.irace.runner.MOHomIraceRunner;

import com.beust.jcommander.JCommander;

/**
 * The program an irace target runner starts: one run of the hyper-heuristic hook when a heuristic
 * selector is given, else of the multi-objective hook.
 */
public class HookRun {

    public static void main(String[] args) {
        HookRunCommands jct = new HookRunCommands();
        // Parses args into jct at once; a missing --directory or an unknown option makes
        // JCommander throw.
        JCommander jCommander = new JCommander(jct, args);
        jCommander.setProgramName(HookRun.class.getSimpleName());
        if (jct.help) {
            jCommander.usage();
            return;
        }
        // An empty heuristic selector means a plain multi-objective run; any other text runs the
        // hyper-heuristic runner.
        IHookRun hook = jct.heuristicSelector.isEmpty() ? new MOHomIraceRunner() : new HHHomIraceRunner();
        hook.run(jct);
    }
}
