/*
 * Generates shift-operator mutants: a binary expression that uses one shift operator yields one
 * mutant per other shift operator, each written to its own file by an SOR_Writer.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.mutator;

import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.method.SOR_Writer;

import java.util.Arrays;
import java.util.List;

import openjava.ptree.BinaryExpression;
import openjava.ptree.ParseTreeException;

/**
 * Shift Operator Replacement: each other shift operator.
 */
public class SOR_Mutator extends AbstractMutator.Traditional {

    /**
     * The three shift operators; a visited operator must be one of them, and each other entry
     * becomes a replacement.
     */
    static final List<String> SHIFT = Arrays.asList("<<", ">>", ">>>");

    public SOR_Mutator(AbstractMutantsGenerator generator) {
        super(generator, "SOR");
    }

    /**
     * For x << 2 this writes two mutants, x >> 2 and x >>> 2; any non-shift operator returns
     * without output.
     */
    @Override
    public void visit(BinaryExpression p) throws ParseTreeException {
        if (!SHIFT.contains(p.getOperator())) {
            return;
        }
        for (String operator : SHIFT) {
            if (!operator.equals(p.getOperator())) {
                // The mutant keeps p's operands and only swaps the operator; the writer later
                // prints it in place of p.
                BinaryExpression mutant = new BinaryExpression(p.getLeft(), operator, p.getRight());
                outputToFile(p, (file, out) -> {
                    SOR_Writer writer = new SOR_Writer(file, out);
                    writer.setMutant(p, mutant);
                    return writer;
                });
            }
        }
    }
}
