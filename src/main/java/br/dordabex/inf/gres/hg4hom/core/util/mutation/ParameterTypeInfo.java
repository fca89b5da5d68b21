package br.dordabex.inf.gres.hg4hom.core.util.mutation;

import java.util.Vector;

// parameter type information
public class ParameterTypeInfo {
   /**
    * Fields are package-private, so only classes in this package set them.
    */
   String type_name = null;  // type name of this parameter
   Vector original_position = new Vector(); // position in the original expression
   Vector sub_position = new Vector();      // position in a sub-expression
   int combination_num = 0;
   int[][] position = (int[][]) null;
}
