/*
 * Stand-in for OpenJava's expression statement (OpenJava is not served by any registry): a wrapper of
 * JavaParser's ExpressionStmt.
 */
package openjava.ptree;

import com.github.javaparser.ast.stmt.ExpressionStmt;

public class ExpressionStatement extends ParseTree {

    protected ExpressionStatement(ExpressionStmt node) {
        super(node);
    }

    @Override
    public void accept(ParseTreeVisitor visitor) throws ParseTreeException {
        visitor.visit(this);
    }
}
