/*
 * Makes method-level mutants of relational expressions, each printed by an ROR_Writer given the
 * original and its replacement.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.mutator;

import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.method.ROR_Writer;

import java.util.Arrays;
import java.util.List;

import openjava.ptree.BinaryExpression;
import openjava.ptree.Literal;
import openjava.ptree.ParseTreeException;

/**
 * Relational Operator Replacement: each other relational operator, true and false.
 */
public class ROR_Mutator extends AbstractMutator.Traditional {

    static final List<String> RELATIONAL = Arrays.asList("<", "<=", ">", ">=", "==", "!=");

    public ROR_Mutator(AbstractMutantsGenerator generator) {
        super(generator, "ROR");
    }

    @Override
    public void visit(BinaryExpression p) throws ParseTreeException {
        // Arithmetic, logical and other binary operators are ignored.
        if (!RELATIONAL.contains(p.getOperator())) {
            return;
        }
        // Makes five replacements, one per other relational operator: "a < b" gives "a <= b", "a >
        // b", "a >= b", "a == b" and "a != b".
        for (String operator : RELATIONAL) {
            if (!operator.equals(p.getOperator())) {
                BinaryExpression mutant = new BinaryExpression(p.getLeft(), operator, p.getRight());
                outputToFile(p, (file, out) -> {
                    ROR_Writer writer = new ROR_Writer(file, out);
                    writer.setMutant(p, mutant);
                    return writer;
                });
            }
        }
        // Then the whole expression is replaced by the literals true and false, making seven
        // mutants per expression, numbered on from the class's earlier ROR mutants.
        for (boolean value : new boolean[]{true, false}) {
            Literal mutant = Literal.makeLiteral(value);
            outputToFile(p, (file, out) -> {
                ROR_Writer writer = new ROR_Writer(file, out);
                writer.setMutant(p, mutant);
                return writer;
            });
        }
    }
}
