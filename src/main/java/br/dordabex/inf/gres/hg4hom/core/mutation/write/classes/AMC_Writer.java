/*
 * Writes a class-level mutant where a method or field declaration is swapped for another: the
 * mutator pairs the original node with its replacement through setMutant, and during printing the
 * identical node is printed as the replacement and logged. Each writer holds one pair; a second
 * setMutant call replaces the first.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.write.classes;

import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.VisitorType;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.FomMutantCodeWriter;

import java.io.PrintWriter;

import openjava.ptree.FieldDeclaration;
import openjava.ptree.MethodDeclaration;
import openjava.ptree.ParseTree;
import openjava.ptree.ParseTreeException;

/**
 * This class represents the write of the AMC mutation operator.
 */
public class AMC_Writer extends FomMutantCodeWriter {

    ParseTree mutant;
    ParseTree original;

    public AMC_Writer(String file_name, PrintWriter out) {
        super(file_name, out, MutationOperatorType.ClassMutation);
    }

    /**
     * Only the visit whose type matches the original can hit, since the identity test in the other
     * visit never matches; this keeps the casts to the mutant's type consistent.
     */
    public void setMutant(MethodDeclaration exp1, MethodDeclaration exp2) {
        this.original = exp1;
        this.mutant = exp2;
    }

    public void setMutant(FieldDeclaration exp1, FieldDeclaration exp2) {
        this.original = exp1;
        this.mutant = exp2;
    }

    @Override
    public void visit(MethodDeclaration p) throws ParseTreeException {
        if (isSameObject(p, this.original)) {
            // Taken before printing, so the log names the line where the declaration starts.
            super.mutatedLine = this.lineNumber;
            super.visit((MethodDeclaration) mutant);
            // Logs the flattened text of both declarations and of the enclosing node.
            super.writeLog(p.toFlattenString(), mutant.toFlattenString(), VisitorType.MethodDeclaration, p.getParent().toFlattenString());
        } else {
            // Every other method is printed unchanged.
            super.visit(p);
        }
    }

    @Override
    public void visit(FieldDeclaration p) throws ParseTreeException {
        if (isSameObject(p, this.original)) {
            super.mutatedLine = this.lineNumber;
            super.visit((FieldDeclaration) mutant);
            super.writeLog(p.toFlattenString(), mutant.toFlattenString(), VisitorType.FieldDeclaration, p.getParent().toFlattenString());
        } else {
            super.visit(p);
        }
    }
}
