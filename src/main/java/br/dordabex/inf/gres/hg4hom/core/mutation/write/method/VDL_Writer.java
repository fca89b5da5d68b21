/*
 * Produces a mutant source file by walking the parse tree and swapping one stored binary, unary or
 * assignment expression for a stored substitute expression. setMutant must record the pair before
 * the walk. During the walk, each of the three visit overrides compares the visited node with the
 * original, prints either the substitute or the node itself, and on a swap records the line and
 * writes a log entry.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.write.method;

import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.VisitorType;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.FomMutantCodeWriter;

import java.io.PrintWriter;

import openjava.ptree.AssignmentExpression;
import openjava.ptree.BinaryExpression;
import openjava.ptree.Expression;
import openjava.ptree.ParseTreeException;
import openjava.ptree.UnaryExpression;

/**
 * This class represents the write of the VDL mutation operator.
 */
public class VDL_Writer extends FomMutantCodeWriter {

    /**
     * A single pair shared by all three setMutant overloads; each call overwrites the previous
     * one, so one writer swaps one expression.
     */
    Expression mutant;
    Expression original;

    public VDL_Writer(String file_name, PrintWriter out) {
        super(file_name, out, MutationOperatorType.TraditionalMutation);
    }

    public void setMutant(BinaryExpression exp1, Expression exp2) {
        this.original = exp1;
        this.mutant = exp2;
    }

    public void setMutant(UnaryExpression exp1, Expression exp2) {
        this.original = exp1;
        this.mutant = exp2;
    }
    
    public void setMutant(AssignmentExpression exp1, Expression exp2) {
        this.original = exp1;
        this.mutant = exp2;
    }
    
    @Override
    public void visit(BinaryExpression p) throws ParseTreeException {
        // isSameObject decides whether this node is the stored original. Only then is the
        // substitute written instead of p, and none of p's own children are printed.
        if (isSameObject(p, this.original)) {
            super.visit(mutant);
            super.mutatedLine = this.lineNumber;
            super.writeLog(p.toString(), mutant.toString(), VisitorType.BinaryExpression, p.getParent().toFlattenString());
        } else {
            super.visit(p);
        }
    }

    @Override
    public void visit(UnaryExpression p) throws ParseTreeException {
        if (isSameObject(p, this.original)) {

            super.visit(mutant);
            // mutatedLine is read from lineNumber only after the substitute has been written. The
            // log entry uses toString for both expressions and the flattened text of the enclosing
            // node.
            super.mutatedLine = this.lineNumber;
            super.writeLog(p.toString(), mutant.toString(), VisitorType.UnaryExpression, p.getParent().toFlattenString());
        } else {
            super.visit(p);
        }
    }
    
    @Override
    public void visit(AssignmentExpression p) throws ParseTreeException {
       if (isSameObject(p, this.original)) {
            super.visit(mutant);
            super.mutatedLine = this.lineNumber;
            super.writeLog(p.toString(), mutant.toString(), VisitorType.AssignmentExpression, p.getParent().toFlattenString());
        } else {
            super.visit(p);
        }
    }

}
