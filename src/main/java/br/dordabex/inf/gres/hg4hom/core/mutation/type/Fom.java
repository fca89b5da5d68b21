/*
 * Holds the record of one first-order mutant as the FOM writers log it: the operator, the line,
 * the original and mutated text, the parent node's text and the visitor type. The inherited path
 * names the mutant's .java file, which toPath and getLines open.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.type;

import br.dordabex.inf.gres.hg4hom.core.enums.VisitorType;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

/**
 * A first-order mutant: one change of one operator on one line.
 */
public class Fom extends Mutation {

    /**
     * The operator prefix of the FOM's name, the part before the first underscore, for example AOR
     * for AOR_3.
     */
    private String operator;
    /**
     * The output line the writer had reached when it wrote the mutation.
     */
    private int lineNumber;
    private String originalStatement;
    /**
     * Empty for a deleted statement.
     */
    private String mutantStatement;
    /**
     * The flattened text of the mutated node's parent, kept as context.
     */
    private String parent;
    private VisitorType visitorType;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }

    public String getOriginalStatement() {
        return originalStatement;
    }

    public void setOriginalStatement(String originalStatement) {
        this.originalStatement = originalStatement;
    }

    public String getMutantStatement() {
        return mutantStatement;
    }

    public void setMutantStatement(String mutantStatement) {
        this.mutantStatement = mutantStatement;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public VisitorType getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(VisitorType visitorType) {
        this.visitorType = visitorType;
    }

    public Path toPath() {
        return Paths.get(getPath());
    }

    /**
     * The lines of the mutant's source file.
     */
    public List<String> getLines() throws IOException {
        // Reads the file as UTF-8 and throws IOException when it is missing or unreadable.
        return Files.readAllLines(toPath());
    }
}
