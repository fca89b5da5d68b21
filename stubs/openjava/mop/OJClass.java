/*
 * Stand-in for OpenJava's class metaobject (OpenJava is not served by any registry): a class
 * declaration with its qualified name and its inner classes.
 */
package openjava.mop;

import openjava.ptree.ClassDeclaration;
import openjava.ptree.ClassDeclarationList;

public class OJClass {

    private final Environment environment;
    private final OJClass declaringClass;
    private final ClassDeclaration declaration;

    public OJClass(Environment environment, OJClass declaringClass, ClassDeclaration declaration) {
        this.environment = environment;
        this.declaringClass = declaringClass;
        this.declaration = declaration;
    }

    public String getName() {
        return declaringClass == null ? environment.toQualifiedName(declaration.getName())
                : declaringClass.getName() + "." + declaration.getName();
    }

    public OJClass[] getDeclaredClasses() {
        ClassDeclarationList inners = declaration.getInnerClasses();
        OJClass[] result = new OJClass[inners.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = new OJClass(environment, this, inners.get(i));
        }
        return result;
    }
}
