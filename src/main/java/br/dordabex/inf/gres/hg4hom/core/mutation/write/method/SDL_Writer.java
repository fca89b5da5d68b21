/*
 * Writes a traditional mutant that drops one expression statement: the chosen node is matched by
 * identity and skipped, all other statements print as usual, and the deletion is logged.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.write.method;

import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.VisitorType;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.FomMutantCodeWriter;

import java.io.PrintWriter;

import openjava.ptree.ExpressionStatement;
import openjava.ptree.ParseTreeException;

/**
 * This class represents the write of the SDL mutation operator: the statement is left out and its
 * line stays empty.
 */
public class SDL_Writer extends FomMutantCodeWriter {

    ExpressionStatement original;

    public SDL_Writer(String file_name, PrintWriter out) {
        super(file_name, out, MutationOperatorType.TraditionalMutation);
    }

    public void setMutant(ExpressionStatement statement) {
        this.original = statement;
    }

    @Override
    public void visit(ExpressionStatement p) throws ParseTreeException {
        // Nothing is printed for the match; the log stores an empty mutant text and the enclosing
        // node's text so the deletion can still be traced.
        if (isSameObject(p, this.original)) {
            // The line the statement would have occupied.
            super.mutatedLine = this.lineNumber;
            super.writeLog(p.toFlattenString(), "", VisitorType.ExpressionStatement, p.getParent().toFlattenString());
        } else {
            super.visit(p);
        }
    }
}
