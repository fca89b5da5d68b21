/*
 * Stand-in for OpenJava's field access (OpenJava is not served by any registry): a wrapper of
 * JavaParser's FieldAccessExpr.
 */
package openjava.ptree;

import com.github.javaparser.ast.expr.FieldAccessExpr;
import com.github.javaparser.ast.expr.ThisExpr;

public class FieldAccess extends Expression {

    protected FieldAccess(FieldAccessExpr node) {
        super(node);
    }

    public String getName() {
        return ((FieldAccessExpr) node).getNameAsString();
    }

    /**
     * True for "this.f".
     */
    public boolean isThisAccess() {
        return ((FieldAccessExpr) node).getScope() instanceof ThisExpr;
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
