/*
 * Stand-in for OpenJava's literal (OpenJava is not served by any registry): a wrapper of
 * JavaParser's LiteralExpr.
 */
package openjava.ptree;

import com.github.javaparser.ast.expr.BooleanLiteralExpr;
import com.github.javaparser.ast.expr.LiteralExpr;

public class Literal extends Expression {

    protected Literal(LiteralExpr node) {
        super(node);
    }

    public static Literal makeLiteral(boolean value) {
        return new Literal(new BooleanLiteralExpr(value));
    }
}
