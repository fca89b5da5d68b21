/*
 * Stand-in for OpenJava's class declaration list (OpenJava is not served by any registry): a wrapper of
 * JavaParser's a list of ClassOrInterfaceDeclaration.
 */
package openjava.ptree;

import java.util.List;

public class ClassDeclarationList {

    private final List<ClassDeclaration> classes;

    public ClassDeclarationList(List<ClassDeclaration> classes) {
        this.classes = classes;
    }

    public int size() {
        return classes.size();
    }

    public ClassDeclaration get(int index) {
        return classes.get(index);
    }
}
