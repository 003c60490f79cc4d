package gnu.mapping;

import gnu.expr.ModuleMethod;

/*
 * Stands in for Kawa's runtime: holds a call that a module's matchN has accepted, the procedure,
 * its arguments and pc, the number of arguments, which chooses the module's applyN that runs it.
 */
public class CallContext {
   public Object value1;
   public Object value2;
   public Object value3;
   public Object value4;
   public ModuleMethod proc;
   public int pc;

   /** Runs the stored call through the module's apply method for pc and gives its result. */
   public Object runUntilValue() {
      switch (pc) {
      case 0:
         return proc.module.apply0(proc);
      case 1:
         return proc.module.apply1(proc, value1);
      case 2:
         return proc.module.apply2(proc, value1, value2);
      case 4:
         return proc.module.apply4(proc, value1, value2, value3, value4);
      default:
         throw new IllegalStateException("no apply method for " + pc + " arguments");
      }
   }
}
