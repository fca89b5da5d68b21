/*
 * Names the kinds of parse tree node a first-order mutant changed, one per visited node type.
 */
package br.dordabex.inf.gres.hg4hom.core.enums;

/**
 * The kind of parse tree node a first-order mutant changed.
 */
public enum VisitorType {
    BinaryExpression,
    UnaryExpression,
    AssignmentExpression,
    ExpressionStatement,
    MethodDeclaration,
    FieldDeclaration,
    FieldAccess
}
