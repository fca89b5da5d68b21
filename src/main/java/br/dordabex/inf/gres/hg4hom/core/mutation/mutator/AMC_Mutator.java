/*
 * Makes one class-level mutant for every access level a method or field does not already have, and
 * hands the original node and its altered copy to an AMC_Writer.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.mutator;

import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.classes.AMC_Writer;

import com.github.javaparser.ast.AccessSpecifier;

import openjava.ptree.FieldDeclaration;
import openjava.ptree.MethodDeclaration;
import openjava.ptree.ParseTreeException;

/**
 * Access Modifier Change: each other access modifier on a method or a field.
 */
public class AMC_Mutator extends AbstractMutator.ClassLevel {

    /**
     * Four levels, with NONE meaning package-private, so each declaration yields three mutants; a
     * public method, for example, gets protected, private and package-private ones.
     */
    static final AccessSpecifier[] ACCESS = {AccessSpecifier.PUBLIC, AccessSpecifier.PROTECTED, AccessSpecifier.PRIVATE, AccessSpecifier.NONE};

    public AMC_Mutator(AbstractMutantsGenerator generator) {
        super(generator, "AMC");
    }

    @Override
    public void visit(MethodDeclaration p) throws ParseTreeException {
        for (AccessSpecifier access : ACCESS) {
            if (access != p.getAccess()) {
                MethodDeclaration mutant = p.withAccess(access);
                // The factory runs only once the file is chosen. All AMC mutants land in
                // CLASS_MUTANT_PATH as AMC_1, AMC_2 and so on.
                outputToFile(p, (file, out) -> {
                    AMC_Writer writer = new AMC_Writer(file, out);
                    writer.setMutant(p, mutant);
                    return writer;
                });
            }
        }
    }

    @Override
    public void visit(FieldDeclaration p) throws ParseTreeException {
        for (AccessSpecifier access : ACCESS) {
            if (access != p.getAccess()) {
                FieldDeclaration mutant = p.withAccess(access);
                outputToFile(p, (file, out) -> {
                    AMC_Writer writer = new AMC_Writer(file, out);
                    writer.setMutant(p, mutant);
                    return writer;
                });
            }
        }
    }
}
