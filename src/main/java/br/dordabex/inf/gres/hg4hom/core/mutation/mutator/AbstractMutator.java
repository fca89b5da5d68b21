/*
 * Base of every mutator: a subclass visits the node types its operator changes and calls
 * outputToFile once per mutant. The base picks the folder through getMutantsDirectory, takes a
 * numbered file from the generator and lets the subclass's factory build the writer. The generator
 * then runs that writer over the whole compilation unit and closes it. Traditional and ClassLevel
 * fix the folder rule.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.mutator;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.mutation.generator.AbstractMutantsGenerator;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.FomMutantCodeWriter;

import java.io.File;
import java.io.PrintWriter;

import openjava.ptree.MethodDeclaration;
import openjava.ptree.ParseTree;
import openjava.ptree.ParseTreeException;
import openjava.ptree.ParseTreeVisitor;

/**
 * Walks the parse tree, finds the mutation points of one operator and writes each mutant with the
 * operator's writer.
 */
public abstract class AbstractMutator extends ParseTreeVisitor {

    protected final AbstractMutantsGenerator generator;
    private final String operator;

    protected AbstractMutator(AbstractMutantsGenerator generator, String operator) {
        this.generator = generator;
        this.operator = operator;
    }

    /**
     * Lets the subclass build its own writer type around the file path and open stream that the
     * base has chosen.
     */
    protected interface WriterFactory {

        FomMutantCodeWriter create(String file, PrintWriter out);
    }

    /**
     * The folder of the mutants of point p, or null when p has none.
     */
    protected abstract String getMutantsDirectory(ParseTree p);

    /**
     * The method or constructor that holds p, or null.
     */
    protected MethodDeclaration getMethod(ParseTree p) {
        // Climbs the parent chain to the nearest enclosing MethodDeclaration; a node with no such
        // ancestor yields null.
        ParseTree parent = p.getParent();
        while (parent != null && !(parent instanceof MethodDeclaration)) {
            parent = parent.getParent();
        }
        return (MethodDeclaration) parent;
    }

    /**
     * Writes one mutant of point p, in the next <OP>_<n> folder.
     */
    protected void outputToFile(ParseTree p, WriterFactory factory) throws ParseTreeException {
        String directory = getMutantsDirectory(p);
        // A null folder skips the mutant before nextMutantFile runs, so no number is used up.
        if (directory != null) {
            String file = generator.nextMutantFile(directory, operator);
            generator.write(factory.create(file, generator.open(file)));
        }
    }

    /**
     * Method-level mutants: one folder per method, none outside methods.
     */
    public abstract static class Traditional extends AbstractMutator {

        protected Traditional(AbstractMutantsGenerator generator, String operator) {
            super(generator, operator);
        }

        @Override
        protected String getMutantsDirectory(ParseTree p) {
            MethodDeclaration method = getMethod(p);
            // Points outside methods give null and so no mutant; a mutant in a method with
            // signature sig goes under TRADITIONAL_MUTANT_PATH/sig/<OP>_<n>.
            return method == null ? null : MutationSystem.TRADITIONAL_MUTANT_PATH + File.separator + method.getSignature();
        }
    }

    /**
     * Class-level mutants: all in CLASS_MUTANT_PATH.
     */
    public abstract static class ClassLevel extends AbstractMutator {

        protected ClassLevel(AbstractMutantsGenerator generator, String operator) {
            super(generator, operator);
        }

        @Override
        protected String getMutantsDirectory(ParseTree p) {
            return MutationSystem.CLASS_MUTANT_PATH;
        }
    }
}
