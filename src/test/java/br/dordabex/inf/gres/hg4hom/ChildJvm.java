/*
 * Gives each test its own temporary working directory and runs tool programs there in a child JVM
 * that uses this JVM's java and class path. Every run overwrites output and exitCode, so a test
 * reads the results of the last call only. prepareProgram copies the shared test program into the
 * directory under a chosen name and compiles its test class. session builds a session on top of it
 * by running TestNew and then DefineFiles.
 */
package br.dordabex.inf.gres.hg4hom;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.tools.ToolProvider;

/**
 * Starts a program of the tool in a child JVM with the test class path, in a working directory of
 * the test, and prepares the shared test program (Mid and MidTest).
 */
public class ChildJvm {

    /**
     * Each instance has its own fresh temporary directory, so tests do not see each other's files.
     */
    public final Path workDir;
    /**
     * Only resolved here, never created; jobs given "-hp" with this path make it.
     */
    public final Path homePath;
    /**
     * Standard error merged into standard output, taken from the last run.
     */
    public String output;
    public int exitCode;

    public ChildJvm() throws IOException {
        workDir = Files.createTempDirectory("hom-tool");
        homePath = workDir.resolve("sessions");
    }

    /**
     * Blocks until the child exits and returns this instance, so calls can be chained.
     */
    public ChildJvm run(Class<?> main, String... args) throws IOException, InterruptedException {
        // The same java executable and class path as the running tests, so the child finds both
        // the tool's classes and the test classes.
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(Arrays.asList(args));
        // Relative paths in the child resolve against workDir, which is why
        // configuration/config.properties is found there afterwards.
        Process process = new ProcessBuilder(command).directory(workDir.toFile()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so a child that writes a lot never blocks
        // on a full pipe.
        output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        exitCode = process.waitFor();
        return this;
    }

    public Path prepareProgram() throws IOException {
        return prepareProgram("Mid");
    }

    /**
     * Copies Mid.java and MidTest.java into the working directory, with the class renamed, and
     * compiles the test class there.
     */
    public Path prepareProgram(String name) throws IOException {
        Path program = workDir.resolve("program");
        Files.createDirectories(program);
        for (String file : new String[]{"Mid.java", "MidTest.java"}) {
            String source = new String(Files.readAllBytes(Paths.get("src/test/resources/program", file)), StandardCharsets.UTF_8);
            // Replacing "Mid" in both file names and text also renames MidTest, so with name "Tri"
            // the files become Tri.java and TriTest.java, declaring Tri and TriTest.
            Files.write(program.resolve(file.replace("Mid", name)), source.replace("Mid", name).getBytes(StandardCharsets.UTF_8));
        }
        // The test class needs the program class and the test libraries, so both directories are
        // on the class path.
        int result = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", program.toString(),
                "-cp", System.getProperty("java.class.path") + File.pathSeparator + program,
                program.resolve(name + ".java").toString(), program.resolve(name + "Test.java").toString());
        if (result != 0) {
            throw new IOException("the test program does not compile");
        }
        // Only the test class stays compiled in the directory; the program is handed to
        // DefineFiles as source.
        Files.deleteIfExists(program.resolve(name + ".class"));
        return program;
    }

    /**
     * A session holding the test program (Mid, or Mid renamed to a benchmark session's name), its
     * classes and its compiled test class.
     */
    public ChildJvm session(String session) throws Exception {
        // Session "S" keeps the name Mid; any other session name renames the program, so session
        // "Tri" uses Tri.java and TriTest.class.
        String name = session.equals("S") ? "Mid" : session;
        Path program = prepareProgram(name);
        // TestNew has to run first, since DefineFiles without a session prints "You must create a
        // session."; afterwards output holds DefineFiles' messages only.
        run(br.dordabex.inf.gres.hg4hom.cli.session.TestNew.class, "-sn", session, "-hp", homePath.toString());
        run(br.dordabex.inf.gres.hg4hom.cli.session.DefineFiles.class, "-sn", session,
                "-sf", program.resolve(name + ".java").toString(), "-tf", program.resolve(name + "Test.class").toString());
        return this;
    }
}
