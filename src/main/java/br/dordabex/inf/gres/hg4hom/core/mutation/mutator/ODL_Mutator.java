/*
 * Makes method-level mutants that remove an operator, handing each original expression and its
 * shorter replacement to an ODL_Writer; expressions outside methods get none.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.mutator;

import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.method.ODL_Writer;

import openjava.ptree.AssignmentExpression;
import openjava.ptree.BinaryExpression;
import openjava.ptree.Expression;
import openjava.ptree.ParseTreeException;
import openjava.ptree.UnaryExpression;

/**
 * Operator Deletion: a binary expression becomes each of its operands, a unary expression its
 * operand, and "x op= e" becomes "x = e".
 */
public class ODL_Mutator extends AbstractMutator.Traditional {

    public ODL_Mutator(AbstractMutantsGenerator generator) {
        super(generator, "ODL");
    }

    @Override
    public void visit(BinaryExpression p) throws ParseTreeException {
        // Gives two mutants per binary expression, whatever its operator, so "a + b" gives "a" and
        // "b". Mutants that no longer type-check, such as "x < y" becoming "x" in a condition, are
        // dropped by compileMutants.
        for (Expression mutant : new Expression[]{p.getLeft(), p.getRight()}) {
            outputToFile(p, (file, out) -> {
                ODL_Writer writer = new ODL_Writer(file, out);
                writer.setMutant(p, mutant);
                return writer;
            });
        }
    }

    @Override
    public void visit(UnaryExpression p) throws ParseTreeException {
        // Gives one mutant per unary expression; for example, "-x" becomes "x".
        outputToFile(p, (file, out) -> {
            ODL_Writer writer = new ODL_Writer(file, out);
            writer.setMutant(p, p.getExpression());
            return writer;
        });
    }

    @Override
    public void visit(AssignmentExpression p) throws ParseTreeException {
        // Plain assignments have no operator to remove and are skipped; "x += e" becomes "x = e".
        if (p.isCompound()) {
            AssignmentExpression mutant = new AssignmentExpression(p.getLeft(), p.getRight());
            outputToFile(p, (file, out) -> {
                ODL_Writer writer = new ODL_Writer(file, out);
                writer.setMutant(p, mutant);
                return writer;
            });
        }
    }
}
