/*
 * Compiles one Java source file in process with the JDK's system compiler and reports success as a
 * boolean instead of throwing. getJavaCompiler turns the absence of a system compiler into a
 * CompileException, and compileFile catches that along with IO errors from the file manager, logs
 * them and returns false.
 */
package br.dordabex.inf.gres.hg4hom.core.util;

import br.dordabex.inf.gres.hg4hom.core.exceptions.CompileException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Locale;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CompilerUtilities {

    private static final Logger logger = LoggerFactory.getLogger(CompilerUtilities.class);

    /**
     * ToolProvider returns null when the running Java has no bundled compiler, as under a plain
     * JRE. The null becomes an exception here so callers need not check for it.
     */
    public JavaCompiler getJavaCompiler() throws CompileException {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null) {
            throw new CompileException("JDK required (running inside of JRE)");
        }
        return compiler;
    }

    public boolean compileFile(File file) {
        String className = FilenameUtils.removeExtension(file.getName());
        String path = file.getPath();
        boolean compiled = false;
        try {
            JavaCompiler compiler = getJavaCompiler();
            DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
            try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(diagnostics, Locale.getDefault(), Charset.defaultCharset())) {
                Iterable<? extends JavaFileObject> compilationUnits = fileManager.getJavaFileObjects(file);
                Iterable<String> options = Arrays.asList("-cp", "");
                JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, diagnostics, options, null, compilationUnits);
                // call() is true only when compilation finished without errors. The file manager
                // is then closed by try-with-resources before the result is checked. className and
                // path are used only in the log messages.
                compiled = task.call();
            }
            if (!compiled) {
                logger.debug("Compilation failed on file: " + className + "\nClasspath: " + path);
            }
        } catch (CompileException | IOException ex) {
            logger.error("Compilation failed on file: " + className + "\nClasspath: " + path, ex);
        }
        return compiled;
    }
}
