/*
 * Stand-in for OpenJava's parser (OpenJava is not served by any registry): JavaParser parses the
 * source, and the tree comes back wrapped.
 */
package openjava.tools.parser;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;

import java.io.InputStream;

import openjava.mop.Environment;
import openjava.ptree.CompilationUnit;
import openjava.ptree.ParseTree;

public class Parser {

    private final InputStream in;

    public Parser(InputStream in) {
        this.in = in;
    }

    /**
     * env is never read, and JavaParser's Java 17 grammar replaces OpenJava's own, so OpenJava's
     * syntax extensions such as metaclass clauses fail to parse here.
     */
    public CompilationUnit CompilationUnit(Environment env) throws ParseException {
        ParseResult<com.github.javaparser.ast.CompilationUnit> result = new JavaParser(new ParserConfiguration()
                .setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17)).parse(in);
        if (!result.isSuccessful() || !result.getResult().isPresent()) {
            throw new ParseException(result.getProblems().toString());
        }
        return (CompilationUnit) ParseTree.wrap(result.getResult().get());
    }
}
