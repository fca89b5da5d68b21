/*
 * Wraps the OpenJava parser and metaobject system to turn a Java source file into a parse tree
 * with class metaobjects. parse yields a CompilationUnit. generateParseTree builds a
 * FileEnvironment from it and registers its classes. initParseTree takes that unit and environment
 * and runs name-qualifying and member-access visitors over the tree. Class metaobjects, including
 * inner classes at every nesting depth, are recorded in the global OJSystem.env, so that state is
 * shared by every file processed in the same run. Failures come back either as null with a message
 * on the error stream or as OpenJavaException.
 */
package br.dordabex.inf.gres.hg4hom.core.util;

import br.dordabex.inf.gres.hg4hom.core.exceptions.OpenJavaException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import openjava.mop.Environment;
import openjava.mop.FileEnvironment;
import openjava.mop.OJClass;
import openjava.mop.OJSystem;
import openjava.ptree.ClassDeclaration;
import openjava.ptree.ClassDeclarationList;
import openjava.ptree.CompilationUnit;
import openjava.ptree.ParseTreeException;
import openjava.ptree.util.MemberAccessCorrector;
import openjava.ptree.util.TypeNameQualifier;
import openjava.tools.parser.ParseException;
import openjava.tools.parser.Parser;

/**
 * We put all openjava functions here.
 *
 */
public class OpenJavaUtilities {

    /**
     * Parses the file.
     *
     * @param targetFile File to parse.
     * @return The {@link CompilationUnit} associated to the targetFile.
     */
    public static CompilationUnit parse(File targetFile) throws OpenJavaException {
        Parser parser;

        try {
            // A missing file, or a parser class this Java cannot load, is reported on stderr and
            // gives null rather than an exception, so callers must check the result.
            parser = new Parser(new FileInputStream(targetFile));
        } catch (FileNotFoundException e) {
            System.err.println("File " + targetFile + " not found.");
            return null;
        } catch (UnsupportedClassVersionError e) {
            System.err.println("[ERROR] Unable to use the OpenJava Parser because the class version is unsupported. It may be that the openjava.jar file was compiled with a version of Java later than the one you're using.");
            return null;
        }
        CompilationUnit result;
        try {
            // Parsing runs against the shared global environment OJSystem.env. A ParseException
            // becomes an OpenJavaException, while any other exception is printed and yields null.
            result = parser.CompilationUnit(OJSystem.env);
        } catch (ParseException e) {
            throw new OpenJavaException("[AbstractMutantsGenerator] Encountered errors during parse.");
        } catch (Exception e) {
            System.err.println("[AbstractMutantsGenerator] Errors during parse of " + targetFile + ": " + e);
            result = null;
        }
        return result;
    }

    /**
     * Builds the file environment for the compilation unit and records its
     * classes, including inner classes, in the OpenJava system environment.
     *
     * @param compilationUnit The compiled file.
     * @param fileBase The file to parse.
     * @return a FileEnvironment processing an original source file, or null
     * on parse tree errors
     * @throws br.dordabex.inf.gres.hg4hom.core.exceptions.OpenJavaException for
     * any OpenJava errors
     */
    public static FileEnvironment generateParseTree(CompilationUnit compilationUnit, File fileBase) throws OpenJavaException {
        try {
            // The public class name names the FileEnvironment. Without a public class it is taken
            // from the file name minus its last five characters, e.g. "Foo.java" gives "Foo".
            String publicClassName = (compilationUnit.getPublicClass() == null) ? "" : compilationUnit.getPublicClass().getName();
            if (publicClassName.isEmpty()) {
                int len = fileBase.getName().length();
                publicClassName = fileBase.getName().substring(0, len - 5);
            }
            FileEnvironment fileEnvironment = new FileEnvironment(OJSystem.env, compilationUnit, publicClassName);
            ClassDeclarationList cDeclList = compilationUnit.getClassDeclarations();
            for (int j = 0; j < cDeclList.size(); j++) {
                ClassDeclaration classDeclaration = cDeclList.get(j);
                // Each top-level class gets a metaobject recorded under its name, then its inner
                // classes are recorded, so later lookups in OJSystem.env can find nested types.
                OJClass c = makeOJClass(fileEnvironment, classDeclaration);
                OJSystem.env.record(c.getName(), c);
                recordInnerClasses(c);
            }
            return fileEnvironment;
        } catch (ParseTreeException e) {
            System.err.println("[AbstractMutantsGenerator] Errors during parsing. ");
            System.out.println(e);
            return null;
        }
    }

    /**
     * Recurses into each declared class, so classes nested at any depth are recorded.
     */
    private static void recordInnerClasses(OJClass c) {
        OJClass[] inners = c.getDeclaredClasses();
        for (OJClass inner : inners) {
            OJSystem.env.record(inner.getName(), inner);
            recordInnerClasses(inner);
        }
    }

    /**
     * Initializes parse tree structures.
     *
     * @param fileEnvironment FileEnvironment representing the parsed
     * @param compilationUnit The compiled file.
     * @throws br.dordabex.inf.gres.hg4hom.core.exceptions.OpenJavaException for
     * any OpenJava errors
     */
    public static void initParseTree(CompilationUnit compilationUnit, FileEnvironment fileEnvironment)
            throws OpenJavaException {
        try {
            // Two visitors run over the compilation unit in this order, each built on the file
            // environment. A ParseTreeException from either becomes an OpenJavaException without
            // its cause.
            compilationUnit.accept(new TypeNameQualifier(fileEnvironment));
            MemberAccessCorrector corrector = new MemberAccessCorrector(fileEnvironment);
            compilationUnit.accept(corrector);
        } catch (ParseTreeException e) {
            throw new OpenJavaException("can't initialize parse tree");
        }
    }

    /**
     * Builds the metaobject for a class declaration from the metaclass that OJSystem binds to its
     * qualified name. It calls that metaclass's (Environment, OJClass, ClassDeclaration)
     * constructor reflectively, passing null as the declaring class.
     */
    public static OJClass makeOJClass(Environment env, ClassDeclaration classDeclaration) {
        String qname = env.toQualifiedName(classDeclaration.getName());
        Class meta = OJSystem.getMetabind(qname);

        OJClass result;
        try {
            Constructor constr = meta.getConstructor(new Class[]{
                Environment.class, OJClass.class, ClassDeclaration.class
            });
            Object[] args = {
                env, null, classDeclaration
            };
            result = (OJClass) constr.newInstance(args);
        } catch (NoSuchMethodException | SecurityException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
            System.err.println("errors during gererating a metaobject for " + qname);
            result = new OJClass(env, null, classDeclaration);
        }
        return result;
    }
}
