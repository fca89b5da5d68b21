/*
 * Stand-in for OpenJava's TypeNameQualifier (OpenJava is not served by any registry). JavaParser's tree
 * needs no rewriting before it is mutated or printed, so this visitor walks the tree and leaves it
 * as it is.
 */
package openjava.ptree.util;

import openjava.mop.Environment;
import openjava.ptree.ParseTreeVisitor;

public class TypeNameQualifier extends ParseTreeVisitor {

    /**
     * The environment is never stored or read, unlike OpenJava, whose qualifier uses it to turn
     * short type names into fully qualified ones.
     */
    public TypeNameQualifier(Environment environment) {
    }
}
