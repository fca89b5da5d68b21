/*
 * Writes a mutated copy of a parsed source file in which one chosen binary expression is replaced
 * either by another binary expression or by a literal. setMutant stores the original with one of
 * the two substitutes before traversal. The visit override prints the substitute for the matching
 * node, records the mutated line and logs the change using flattened strings.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.write.method;

import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.VisitorType;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.FomMutantCodeWriter;

import java.io.PrintWriter;

import openjava.ptree.BinaryExpression;
import openjava.ptree.Literal;
import openjava.ptree.ParseTreeException;

/**
 * This class represents the write of the ROR mutation operator.
 */
public class ROR_Writer extends FomMutantCodeWriter {

    /**
     * Neither setMutant overload clears the other substitute field, so after calls to both, the
     * binary substitute is the one used.
     */
    BinaryExpression mutantBinary;
    Literal mutantBoolean;
    BinaryExpression original;

    public ROR_Writer(String file_name, PrintWriter out) {
        super(file_name, out, MutationOperatorType.TraditionalMutation);
    }

    public void setMutant(BinaryExpression exp1, BinaryExpression exp2) {
        this.original = exp1;
        this.mutantBinary = exp2;
    }

    public void setMutant(BinaryExpression exp1, Literal exp2) {
        this.original = exp1;
        this.mutantBoolean = exp2;
    }

    @Override
    public void visit(BinaryExpression p) throws ParseTreeException {
        // A non-null mutantBinary selects the binary replacement. Otherwise the literal in
        // mutantBoolean is printed for the matching node.
        if (this.mutantBinary != null) {
            if (isSameObject(p, this.original)) {
                super.visit(mutantBinary);
                super.mutatedLine = this.lineNumber;
                super.writeLog(p.toFlattenString(), mutantBinary.toFlattenString(), VisitorType.BinaryExpression, p.getParent().toFlattenString());
            } else {
                super.visit(p);
            }
        } else {
            if (isSameObject(p, this.original)) {
                super.visit(mutantBoolean);
                super.mutatedLine = this.lineNumber;
                super.writeLog(p.toFlattenString(), mutantBoolean.toFlattenString(), VisitorType.BinaryExpression, p.getParent().toFlattenString());
            } else {
                super.visit(p);
            }
        }
    }
}
