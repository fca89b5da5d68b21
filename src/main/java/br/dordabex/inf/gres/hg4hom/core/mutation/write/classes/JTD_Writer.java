/*
 * Writes a class-level mutant where one field access is printed as a plain variable, then logs the
 * change; all other field accesses print unchanged.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.write.classes;

import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.enums.VisitorType;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.FomMutantCodeWriter;

import java.io.PrintWriter;

import openjava.ptree.FieldAccess;
import openjava.ptree.ParseTreeException;
import openjava.ptree.Variable;

/**
 * This class represents the write of the JTD mutation operator.
 */
public class JTD_Writer extends FomMutantCodeWriter {

    Variable mutant;
    FieldAccess original;

    public JTD_Writer(String file_name, PrintWriter out) {
        super(file_name, out, MutationOperatorType.ClassMutation);
    }

    /**
     * The original must be the exact FieldAccess node found in the tree being written, as it is
     * matched by identity.
     */
    public void setMutant(FieldAccess exp1, Variable exp2) {
        this.original = exp1;
        this.mutant = exp2;
    }

    @Override
    public void visit(FieldAccess p) throws ParseTreeException {
        if (isSameObject(p, this.original)) {
            super.visit(mutant);
            // The line is read after the variable is printed, so it is the counter as it stands
            // once the replacement is out.
            super.mutatedLine = this.lineNumber;
            // The parent's flattened text records the expression the field access sat in.
            super.writeLog(p.toFlattenString(), mutant.toFlattenString(), VisitorType.FieldAccess, p.getParent().toFlattenString());
        } else {
            super.visit(p);
        }
    }
}
