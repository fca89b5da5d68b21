/*
 * Drives first-order mutant generation for one class and one operator type. makeMutants parses the
 * source with OpenJava, prints the unmutated class, and then lets one mutator per operator walk
 * the shared tree; each mutator calls back nextMutantFile, open and write. compileMutants runs
 * afterwards and drops the mutants that fail to compile, both from disk and from the log. The
 * MutationSystem paths for the class must be set before either call.
 */
package br.dordabex.inf.gres.hg4hom.core.mutation.generator;

import br.dordabex.inf.gres.hg4hom.core.MutationSystem;
import br.dordabex.inf.gres.hg4hom.core.classpath.ClassInfo;
import br.dordabex.inf.gres.hg4hom.core.classpath.Resources;
import br.dordabex.inf.gres.hg4hom.core.enums.MutationOperatorType;
import br.dordabex.inf.gres.hg4hom.core.exceptions.OpenJavaException;
import br.dordabex.inf.gres.hg4hom.core.mutation.type.Fom;
import br.dordabex.inf.gres.hg4hom.core.mutation.write.FomMutantCodeWriter;
import br.dordabex.inf.gres.hg4hom.core.util.CompilerUtilities;
import br.dordabex.inf.gres.hg4hom.core.util.DirectoryUtils;
import br.dordabex.inf.gres.hg4hom.core.util.OpenJavaUtilities;
import br.dordabex.inf.gres.hg4hom.core.util.mutation.MutationLog;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import openjava.mop.FileEnvironment;
import openjava.ptree.CompilationUnit;
import openjava.ptree.ParseTreeException;
import openjava.ptree.ParseTreeVisitor;

/**
 * Generates the first-order mutants of one class for the operators of one type: the original is
 * printed to ORIGINAL_PATH, each mutant to <root>/[<method>/]<OP>_<n>/<Class>.java, and the mutants
 * that do not compile are removed with their log entries.
 */
public abstract class AbstractMutantsGenerator {

    protected final ClassInfo classInfo;
    protected final List<String> operators;
    protected CompilationUnit compilationUnit;
    /**
     * Counts the mutants handed out per operator across all folders, so a name such as ROR_3 is
     * unique within this generator. It is never reset, so a second makeMutants call keeps
     * counting.
     */
    private final Map<String, Integer> mutantsByOperator = new HashMap<>();
    private int numberMutantsGenerated;

    public AbstractMutantsGenerator(ClassInfo classInfo, List<String> operators) {
        this.classInfo = classInfo;
        this.operators = operators;
    }

    protected abstract MutationOperatorType getMutationOperatorType();

    /**
     * The folder that holds the mutants and the log of this type.
     */
    protected abstract String getMutantsPath();

    /**
     * The mutator that applies the operator.
     */
    protected abstract ParseTreeVisitor getMutator(String operator);

    public void makeMutants() throws OpenJavaException, IOException {
        File file = classInfo.getFile();
        compilationUnit = OpenJavaUtilities.parse(file);
        if (compilationUnit == null) {
            throw new OpenJavaException("Failed to parse " + file);
        }
        FileEnvironment fileEnvironment = OpenJavaUtilities.generateParseTree(compilationUnit, file);
        OpenJavaUtilities.initParseTree(compilationUnit, fileEnvironment);
        // Only this type's folder is wiped; ORIGINAL_PATH is created but not cleared, and the
        // original file inside it is overwritten.
        DirectoryUtils.deleteDirectory(getMutantsPath());
        DirectoryUtils.createDirectory(getMutantsPath());
        DirectoryUtils.createDirectory(MutationSystem.ORIGINAL_PATH);
        try {
            String original = MutationSystem.ORIGINAL_PATH + File.separator + MutationSystem.CLASS_NAME + ".java";
            write(new FomMutantCodeWriter(original, open(original), getMutationOperatorType()));
            beforeMutation();
            // Each operator's mutator walks the same compilation unit, in list order.
            for (String operator : operators) {
                compilationUnit.accept(getMutator(operator));
            }
        } catch (ParseTreeException e) {
            throw new OpenJavaException("Failed to write the mutants of " + file + ": " + e.getMessage());
        }
    }

    /**
     * Runs once the original is written and before the mutators.
     */
    protected void beforeMutation() throws ParseTreeException {
    }

    /**
     * The file of the next mutant of the operator, in a new folder under dir.
     */
    public String nextMutantFile(String dir, String operator) {
        // merge stores 1 for an operator's first mutant and adds 1 after that, so the third ROR
        // mutant of the class, in whatever method, goes to <dir>/ROR_3/Foo.java.
        int n = mutantsByOperator.merge(operator, 1, Integer::sum);
        String mutantDir = dir + File.separator + operator + "_" + n;
        DirectoryUtils.createDirectory(mutantDir);
        return mutantDir + File.separator + MutationSystem.CLASS_NAME + ".java";
    }

    public PrintWriter open(String file) throws ParseTreeException {
        try {
            // PrintWriter reports a file it cannot create as an IOException subclass, which is
            // wrapped in ParseTreeException so that visitor methods can throw it.
            return new PrintWriter(file);
        } catch (IOException e) {
            throw new ParseTreeException(e);
        }
    }

    /**
     * Prints the compilation unit with the writer and closes its file.
     */
    public void write(FomMutantCodeWriter writer) throws ParseTreeException {
        try {
            compilationUnit.accept(writer);
        } finally {
            writer.close();
        }
    }

    public void compileMutants() throws IOException {
        CompilerUtilities compiler = new CompilerUtilities();
        MutationLog<Fom> mutationLog = new MutationLog<>();
        mutationLog.setPath(getMutantsPath());
        // The log is read from the type's folder, and its entries are matched to mutants by folder
        // name below.
        ArrayList<Fom> foms = mutationLog.load(Fom[].class);
        numberMutantsGenerated = 0;
        // The file list is complete before the loop starts, so deleting mutant folders does not
        // affect the iteration. method_list is skipped because it lacks the .java extension.
        for (ClassInfo mutant : new Resources(getMutantsPath()).getJavaFiles()) {
            File mutantDir = mutant.getFile().getParentFile();
            if (compiler.compileFile(mutant.getFile())) {
                numberMutantsGenerated++;
            } else {
                // A mutant that fails to compile loses its whole OP_n folder, and every log entry
                // with that folder's name, such as ROR_3, is removed.
                DirectoryUtils.deleteDirectory(mutantDir.getPath());
                foms.removeIf(fom -> fom.getName().equals(mutantDir.getName()));
            }
        }
        mutationLog.save(foms.toArray(new Fom[0]), Fom[].class);
    }

    public int getNumberMutantsGenerated() {
        return numberMutantsGenerated;
    }

    @Override
    public String toString() {
        // Prints, for example, "TraditionalMutation [ROR, SOR]".
        return getMutationOperatorType() + " " + operators;
    }
}
