package gnu.expr;

import gnu.mapping.CallContext;

/*
 * Stands in for Kawa's runtime: the body of a compiled Scheme module, whose procedures are
 * ModuleMethods told apart by their selector. A module overrides matchN and applyN for the
 * selectors it has; these answer every other selector with NO_MATCH or an error.
 */
public abstract class ModuleBody {
   /** The code of a call that no procedure of the module takes with that many arguments. */
   public static final int NO_MATCH = -1;

   public int match0(ModuleMethod proc, CallContext context) {
      return NO_MATCH;
   }

   public int match1(ModuleMethod proc, Object value1, CallContext context) {
      return NO_MATCH;
   }

   public int match2(ModuleMethod proc, Object value1, Object value2, CallContext context) {
      return NO_MATCH;
   }

   public int match4(ModuleMethod proc, Object value1, Object value2, Object value3, Object value4, CallContext context) {
      return NO_MATCH;
   }

   public Object apply0(ModuleMethod method) {
      throw noProcedure(method, 0);
   }

   public Object apply1(ModuleMethod method, Object arg1) {
      throw noProcedure(method, 1);
   }

   public Object apply2(ModuleMethod method, Object arg1, Object arg2) {
      throw noProcedure(method, 2);
   }

   public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) {
      throw noProcedure(method, 4);
   }

   static IllegalArgumentException noProcedure(ModuleMethod method, int count) {
      return new IllegalArgumentException(method + " (selector " + method.selector + ") takes no call with " + count + " arguments");
   }
}
