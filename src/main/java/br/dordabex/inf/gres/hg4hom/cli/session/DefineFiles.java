/*
 * Copies source and test files given by the user into an existing session and compiles the copied
 * sources. main sets the session in MutationSystem and normalizes the file names with sourceFiles.
 * It then calls copyFiles once for sources and once for tests. If no folder exists at HOME_PATH,
 * nothing is copied and an error is printed.
 */
package br.dordabex.inf.gres.hg4hom.cli.session;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.util.FilesUtils;

import com.beust.jcommander.JCommander;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class DefineFiles {
    
    /**
     * Each file goes into SRC_PATH for sources or TESTSET_PATH for tests under its bare file name.
     * Two inputs with the same name in different folders map to one target, so only the first is
     * copied.
     */
    private static void copyFiles(ArrayList<String> files, boolean isJavaFile) throws IOException {
        for (String file : files) {
            Path filePath = Paths.get(file);
            Path targetPath = Paths.get((isJavaFile ? MutationSystem.SRC_PATH : MutationSystem.TESTSET_PATH) + File.separator + filePath.getFileName().toString());
            File target = targetPath.toFile();
            // An existing target is never overwritten, yet a source copy is still compiled into
            // CLASS_PATH on every run, so rerunning recompiles the earlier copy.
            if (!target.exists()) {
                Files.copy(filePath, targetPath);
            }
            if (isJavaFile && FilesUtils.compileJavaFile(MutationSystem.CLASS_PATH, targetPath.toAbsolutePath().toString()))
                System.out.println("Session is built successfully.");
        }
    }

    public static void main(String[] args) throws IOException {
        DefineFilesCommands jct = new DefineFilesCommands();
        JCommander jCommander = new JCommander(jct, args);
        jCommander.setProgramName(DefineFilesCommands.class.getSimpleName());
        if (jct.help) {
            jCommander.usage();
            return;
        }
        // Called first so that the MutationSystem paths read below refer to this session.
        MutationSystem.setJMutationStructure(jct.sessionName);
        if (Files.exists(Paths.get(MutationSystem.HOME_PATH))) {
            
            ArrayList<String> srcFiles = sourceFiles(jct.sourceFiles, true);
            ArrayList<String> testFiles = sourceFiles(jct.testFiles, false);
            
            System.out.println("The files will be copied to home path: " + MutationSystem.HOME_PATH);
            System.out.println("The source files will be copied to path: " + MutationSystem.SRC_PATH);
            copyFiles(srcFiles, true);
            System.out.println("The test files will be copied to path: " + MutationSystem.TESTSET_PATH);
            copyFiles(testFiles, false);
            System.out.println("The files were copied.");
            
        } else {
            System.err.println("You must create a session.");
        }
    }

    // Ensures each name ends with ".java" (source) or ".class" (test)
    private static ArrayList<String> sourceFiles(List<String> files, boolean isJavaFile) {
        ArrayList<String> srcFiles = new ArrayList<>();
        files.stream()
                .map((String srcName) -> {
                    // Example: "/a/Foo.txt" and "/a/Foo" both become "/a/Foo.java". The check is a
                    // substring match on the extension, so an extension such as "javax" is kept
                    // unchanged.
                    if (isJavaFile) {
                        srcName = FilenameUtils.getExtension(srcName).contains("java") ? srcName : FilenameUtils.removeExtension(srcName) + ".java";
                    } else {
                        srcName = FilenameUtils.getExtension(srcName).contains("class") ? srcName : FilenameUtils.removeExtension(srcName) + ".class";
                    }
                    return srcName;
                }).forEach((String srcName) -> {
                    srcFiles.add(srcName);
        });
        return srcFiles;
    }
}
