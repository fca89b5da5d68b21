/*
 * Creates a new session. If no folder named after the session exists under the given home path, it
 * stores and saves that home path in the shared configuration and builds the session's folder
 * structure through MutationSystem. Otherwise it only reports that the session exists.
 */
package br.dordabex.inf.gres.hg4hom.cli.session;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.configuration.ConfigurationPropertyValues;

import com.beust.jcommander.JCommander;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class TestNew {

    public static void main(String[] args) throws IOException {
        TestNewCommands jct = new TestNewCommands();
        JCommander jCommander = new JCommander(jct, args);
        jCommander.setProgramName(TestNew.class.getSimpleName());
        if (jct.help) {
            jCommander.usage();
            return;
        }
        // The check joins the two options with a forward slash, e.g. home /tmp/x and session s
        // gives /tmp/x/s.
        if (Files.notExists(Paths.get(jct.homePath + "/" + jct.sessionName))) {
            ConfigurationPropertyValues config = ConfigurationPropertyValues.getInstance();
            config.setHomePath(jct.homePath);
            config.save();
            
            MutationSystem.setJMutationStructure(jct.sessionName);
            MutationSystem.createMutationStructure();
            System.out.println("The session \"" + jct.sessionName + "\" was created.");
        } else {
            System.err.println("The session \"" + jct.sessionName + "\" already exist.");
        }
    }
}
