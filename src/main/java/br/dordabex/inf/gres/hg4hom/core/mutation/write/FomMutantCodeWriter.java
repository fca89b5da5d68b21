/*
 * Base of the FOM writers: it prints a parse tree back to source, and a subclass, on meeting its
 * target node by identity, prints the mutant instead, stores the line and calls writeLog. writeLog
 * turns that into a Fom and adds it to the class or traditional mutation log, chosen by the
 * operator type given at construction.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.write;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.VisitorType;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;

import java.io.File;
import java.io.PrintWriter;

import openjava.ptree.ParseTree;
import openjava.ptree.util.SourceCodeWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes a source file, with one first-order mutation when a subclass applies it, and records
 * that mutation in the FOM log of its type. With no subclass it writes the original.
 */
public class FomMutantCodeWriter extends SourceCodeWriter {

    private static final Logger logger = LoggerFactory.getLogger(FomMutantCodeWriter.class);

    /**
     * The mutant's file: <OP>_<n>/<Class>.java.
     */
    protected String fileName;
    /**
     * Chooses which mutation log receives the record: ClassMutation goes to the class mutant path,
     * anything else to the traditional one.
     */
    protected MutationOperatorType mutationOperatorType;
    /**
     * The line of the output file the mutation was written on.
     */
    protected int mutatedLine;

    public FomMutantCodeWriter(String file_name, PrintWriter out, MutationOperatorType mutationOperatorType) {
        super(out);
        this.fileName = file_name;
        this.mutationOperatorType = mutationOperatorType;
    }

    /**
     * Identity rather than equals, so only the exact node the mutator chose is replaced, not
     * another node with the same text.
     */
    protected boolean isSameObject(ParseTree p, ParseTree q) {
        return p == q;
    }

    /**
     * Records the FOM named after the mutant's folder in the mutation log of its type.
     */
    protected void writeLog(String original, String mutant, VisitorType visitorType, String parent) {
        Fom fom = new Fom();
        // The name is the mutant's folder, so fileName must have a parent folder; for
        // AOR_3/Foo.java the FOM is AOR_3.
        fom.setName(new File(fileName).getParentFile().getName());
        // Takes the text before the first underscore as operator, AOR for AOR_3; a folder name
        // without an underscore makes substring throw.
        fom.setOperator(fom.getName().substring(0, fom.getName().indexOf('_')));
        fom.setLineNumber(mutatedLine);
        fom.setOriginalStatement(original);
        fom.setMutantStatement(mutant);
        fom.setParent(parent);
        fom.setVisitorType(visitorType);
        fom.setPath(fileName);
        // A fresh log per call, pointed at the folder that matches the operator type.
        MutationLog<Fom> mutationLog = new MutationLog<>();
        mutationLog.setPath(mutationOperatorType == MutationOperatorType.ClassMutation
                ? MutationSystem.CLASS_MUTANT_PATH : MutationSystem.TRADITIONAL_MUTANT_PATH);
        try {
            mutationLog.update(fom, Fom[].class);
        } catch (Exception ex) {
            logger.error("Failed to record the mutant " + fom.getName(), ex);
        }
    }
}
