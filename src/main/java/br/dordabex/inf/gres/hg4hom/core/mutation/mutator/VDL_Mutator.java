/*
 * Generates variable-deletion mutants: in each binary expression, every operand that is a variable
 * or field access is dropped, and an SDL-like VDL_Writer prints the other operand in place of the
 * whole expression.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.mutator;

import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.method.VDL_Writer;

import openjava.ptree.BinaryExpression;
import openjava.ptree.Expression;
import openjava.ptree.FieldAccess;
import openjava.ptree.ParseTreeException;
import openjava.ptree.Variable;

/**
 * Variable Deletion: a binary expression with a variable operand becomes its other operand.
 */
public class VDL_Mutator extends AbstractMutator.Traditional {

    public VDL_Mutator(AbstractMutantsGenerator generator) {
        super(generator, "VDL");
    }

    /**
     * Both checks run independently, so a + b with two variables gives two mutants, b and a, while
     * 1 + 2 gives none.
     */
    @Override
    public void visit(BinaryExpression p) throws ParseTreeException {
        if (isVariable(p.getLeft())) {
            write(p, p.getRight());
        }
        if (isVariable(p.getRight())) {
            write(p, p.getLeft());
        }
    }

    /**
     * Both a plain name and a field access such as obj.f count as a variable operand.
     */
    private boolean isVariable(Expression e) {
        return e instanceof Variable || e instanceof FieldAccess;
    }

    /**
     * One call writes one mutant file in which p is replaced by the given operand.
     */
    private void write(BinaryExpression p, Expression mutant) throws ParseTreeException {
        outputToFile(p, (file, out) -> {
            VDL_Writer writer = new VDL_Writer(file, out);
            writer.setMutant(p, mutant);
            return writer;
        });
    }
}
