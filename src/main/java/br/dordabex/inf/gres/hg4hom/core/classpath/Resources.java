/*
 * Finds files by extension under a root folder and turns each relative path into a dotted class
 * name wrapped in a ClassInfo.
 */
package br.dordabex.inf.gres.hg4hom.core.classpath;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.io.FilenameUtils;

/**
 * Lists the Java sources and classes under a root folder, recursively.
 */
public class Resources {

    private final Path root;

    public Resources(String root) {
        this.root = Paths.get(root);
    }

    public List<ClassInfo> getJavaFiles() throws IOException {
        return list("java");
    }

    public List<ClassInfo> getClasses() throws IOException {
        return list("class");
    }

    private List<ClassInfo> list(String extension) throws IOException {
        // Files.walk holds directory handles open, so try-with-resources closes the stream.
        // Sorting the paths makes the order repeatable.
        try (Stream<Path> paths = Files.walk(root)) {
            return paths.filter(p -> Files.isRegularFile(p) && p.toString().endsWith("." + extension))
                    .sorted()
                    .map(p -> new ClassInfo(p.toFile(), FilenameUtils.removeExtension(root.relativize(p).toString())
                            .replace(File.separatorChar, '.')))
                    .collect(Collectors.toList());
        }
    }
}
