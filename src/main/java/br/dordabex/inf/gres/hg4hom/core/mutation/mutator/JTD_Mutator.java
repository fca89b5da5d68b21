/*
 * Makes one class-level mutant for each field access through this, replacing it with a bare
 * variable of the same name.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.mutator;

import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.classes.JTD_Writer;

import openjava.ptree.FieldAccess;
import openjava.ptree.ParseTreeException;
import openjava.ptree.Variable;

/**
 * This keyword Deletion: "this.f" becomes "f".
 */
public class JTD_Mutator extends AbstractMutator.ClassLevel {

    public JTD_Mutator(AbstractMutantsGenerator generator) {
        super(generator, "JTD");
    }

    @Override
    public void visit(FieldAccess p) throws ParseTreeException {
        // Other field accesses are skipped. Because ClassLevel never returns a null folder,
        // accesses outside methods also get mutants.
        if (p.isThisAccess()) {
            Variable mutant = new Variable(p.getName());
            outputToFile(p, (file, out) -> {
                JTD_Writer writer = new JTD_Writer(file, out);
                writer.setMutant(p, mutant);
                return writer;
            });
        }
    }
}
