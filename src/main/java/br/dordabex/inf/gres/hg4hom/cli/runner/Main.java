/*
 * Runs the whole flow in one command: it hands the session to Generate with the -all flag, then
 * passes the test class, target class and session names to TestMutants.
 */
package br.dordabex.inf.gres.hg4hom.cli.runner;

import br.dordabex.inf.gres.hg4hom.cli.mutants.Generate;
import br.dordabex.inf.gres.hg4hom.cli.test.TestMutants;

import com.beust.jcommander.JCommander;

import java.io.IOException;

public class Main {

    public static void main(String[] args) throws IOException {
        MainCommands jct = new MainCommands();
        JCommander jCommander = new JCommander(jct, args);
        jCommander.setProgramName(Main.class.getSimpleName());
        if (jct.help) {
            jCommander.usage();
            return;
        }
        Generate.main(new String[]{"-all", "-sn=" + jct.sessionName});
        // On success TestMutants ends the JVM with System.exit(0), so this is the last step.
        TestMutants.main(new String[]{"-tc=" + jct.testClassName, "-tn=" + jct.targetClassName, "-sn=" + jct.sessionName});
    }

}
