/*
 * Stand-in for OpenJava's variable (OpenJava is not served by any registry): a wrapper of
 * JavaParser's NameExpr.
 */
package openjava.ptree;

import com.github.javaparser.ast.expr.NameExpr;

public class Variable extends Expression {

    protected Variable(NameExpr node) {
        super(node);
    }

    public Variable(String name) {
        this(new NameExpr(name));
    }
}
