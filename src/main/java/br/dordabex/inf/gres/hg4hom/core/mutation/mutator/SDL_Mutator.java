/*
 * Generates statement-deletion mutants: every expression statement the traversal visits yields one
 * mutant file, written by an SDL_Writer that drops that statement.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.mutator;

import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.method.SDL_Writer;

import openjava.ptree.ExpressionStatement;
import openjava.ptree.ParseTreeException;

/**
 * Statement Deletion: an expression statement of a method body is deleted.
 */
public class SDL_Mutator extends AbstractMutator.Traditional {

    public SDL_Mutator(AbstractMutantsGenerator generator) {
        super(generator, "SDL");
    }

    /**
     * Called once per expression statement; outputToFile receives a factory that, given the
     * mutant's file name and output writer, builds the writer primed with p so it knows which node
     * to leave out.
     */
    @Override
    public void visit(ExpressionStatement p) throws ParseTreeException {
        outputToFile(p, (file, out) -> {
            SDL_Writer writer = new SDL_Writer(file, out);
            writer.setMutant(p);
            return writer;
        });
    }
}
