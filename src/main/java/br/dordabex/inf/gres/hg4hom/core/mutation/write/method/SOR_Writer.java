/*
 * Writes a mutated copy of a parsed source file in which the binary expression stored by setMutant
 * as the original is printed as the stored substitute binary expression. Every other binary
 * expression is printed unchanged by the parent writer.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.write.method;

import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.VisitorType;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.FomMutantCodeWriter;

import java.io.PrintWriter;

import openjava.ptree.BinaryExpression;
import openjava.ptree.ParseTreeException;

/**
 * This class represents the write of the SOR mutation operator.
 */
public class SOR_Writer extends FomMutantCodeWriter {

    BinaryExpression mutant;
    BinaryExpression original;

    public SOR_Writer(String file_name, PrintWriter out) {
        super(file_name, out, MutationOperatorType.TraditionalMutation);
    }

    public void setMutant(BinaryExpression exp1, BinaryExpression exp2) {
        this.original = exp1;
        this.mutant = exp2;
    }

    @Override
    public void visit(BinaryExpression p) throws ParseTreeException {
        if (isSameObject(p, this.original)) {
            super.visit(mutant);
            // Set after printing the substitute, so the recorded line is the one reached once it
            // is written. The log holds the flattened strings of both expressions and of the
            // parent node.
            super.mutatedLine = lineNumber;
            super.writeLog(p.toFlattenString(), mutant.toFlattenString(), VisitorType.BinaryExpression, p.getParent().toFlattenString());
        } else {
            super.visit(p);
        }
    }
}
