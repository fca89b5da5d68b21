/*
 * Stand-in for OpenJava's parse tree visitor (OpenJava is not served by any registry). Visiting a
 * compilation unit walks its nodes in source order and calls the visit method of each node's type;
 * the other visit methods do nothing unless a subclass overrides them.
 */
package openjava.ptree;

import com.github.javaparser.ast.Node;

import java.util.ArrayList;
import java.util.List;

public abstract class ParseTreeVisitor {

    public void visit(CompilationUnit p) throws ParseTreeException {
        List<Node> nodes = new ArrayList<>();
        p.getNode().walk(Node.TreeTraversal.PREORDER, nodes::add);
        for (Node node : nodes.subList(1, nodes.size())) {
            ParseTree.wrap(node).accept(this);
        }
    }

    public void visit(ParseTree p) throws ParseTreeException {
    }

    public void visit(Expression p) throws ParseTreeException {
    }

    public void visit(BinaryExpression p) throws ParseTreeException {
    }

    public void visit(UnaryExpression p) throws ParseTreeException {
    }

    public void visit(AssignmentExpression p) throws ParseTreeException {
    }

    public void visit(FieldAccess p) throws ParseTreeException {
    }

    public void visit(ExpressionStatement p) throws ParseTreeException {
    }

    public void visit(MethodDeclaration p) throws ParseTreeException {
    }

    public void visit(FieldDeclaration p) throws ParseTreeException {
    }
}
