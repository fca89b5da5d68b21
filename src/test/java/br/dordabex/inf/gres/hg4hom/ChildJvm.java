package br.dordabex.inf.gres.hg4hom;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * Starts a program of the tool in a child JVM with the test class path, in a working directory of
 * the test, and prepares the shared test program (Mid and MidTest).
 */
public class ChildJvm {

    public final Path workDir;
    public final Path homePath;
    public String output;
    public int exitCode;

    public ChildJvm() throws IOException {
        workDir = Files.createTempDirectory("hom-tool");
        homePath = workDir.resolve("sessions");
    }

    public ChildJvm run(Class<?> main, String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true).start();
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        exitCode = process.waitFor();
        return this;
    }

    /**
     * Copies Mid.java and MidTest.java into the working directory and compiles MidTest.class there.
     */
    public Path prepareProgram() throws IOException {
        Path program = workDir.resolve("program");
        Files.createDirectories(program);
        for (String name : new String[]{"Mid.java", "MidTest.java"}) {
            Files.copy(Paths.get("src/test/resources/program", name), program.resolve(name), StandardCopyOption.REPLACE_EXISTING);
        }
        int result = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", program.toString(),
                "-cp", System.getProperty("java.class.path") + File.pathSeparator + program,
                program.resolve("Mid.java").toString(), program.resolve("MidTest.java").toString());
        if (result != 0) {
            throw new IOException("the test program does not compile");
        }
        Files.deleteIfExists(program.resolve("Mid.class"));
        return program;
    }

    /**
     * A session S holding Mid.java, its classes and MidTest.class.
     */
    public ChildJvm session(String session) throws Exception {
        Path program = prepareProgram();
        run(br.dordabex.inf.gres.hg4hom.cli.session.TestNew.class, "-sn", session, "-hp", homePath.toString());
        run(br.dordabex.inf.gres.hg4hom.cli.session.DefineFiles.class, "-sn", session,
                "-sf", program.resolve("Mid.java").toString(), "-tf", program.resolve("MidTest.class").toString());
        return this;
    }
}
