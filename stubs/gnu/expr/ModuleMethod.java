package gnu.expr;

import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.WrongType;

/*
 * Stands in for Kawa's runtime: one procedure of a module, known by its module and its selector.
 * A call with N arguments first asks the module's matchN; a code from -786431 (the first argument)
 * to -786428 (the fourth) refuses the call with a WrongType for that argument, any other nonzero
 * code refuses it as a call with the wrong number of arguments, and 0 runs the call that matchN
 * stored in the CallContext.
 */
public class ModuleMethod extends Procedure {
   /** The match code of a wrong first argument is this plus 1, of the fourth this plus 4. */
   static final int WRONG_TYPE = -786432;

   public final ModuleBody module;
   public final int selector;
   private final String name;

   public ModuleMethod(ModuleBody module, int selector, String name) {
      this.module = module;
      this.selector = selector;
      this.name = name;
   }

   @Override
   public Object apply0() {
      CallContext context = new CallContext();
      return run(module.match0(this, context), context);
   }

   public Object apply1(Object arg1) {
      CallContext context = new CallContext();
      return run(module.match1(this, arg1, context), context, arg1);
   }

   public Object apply2(Object arg1, Object arg2) {
      CallContext context = new CallContext();
      return run(module.match2(this, arg1, arg2, context), context, arg1, arg2);
   }

   public Object apply4(Object arg1, Object arg2, Object arg3, Object arg4) {
      CallContext context = new CallContext();
      return run(module.match4(this, arg1, arg2, arg3, arg4, context), context, arg1, arg2, arg3, arg4);
   }

   @Override
   public Object applyN(Object[] args) {
      switch (args.length) {
      case 0:
         return apply0();
      case 1:
         return apply1(args[0]);
      case 2:
         return apply2(args[0], args[1]);
      case 4:
         return apply4(args[0], args[1], args[2], args[3]);
      default:
         throw ModuleBody.noProcedure(this, args.length);
      }
   }

   private Object run(int code, CallContext context, Object... args) {
      if (code == 0) {
         return context.runUntilValue();
      }
      int position = code - WRONG_TYPE;
      if (position >= 1 && position <= args.length) {
         throw new WrongType(null, name, position, args[position - 1]);
      }
      throw ModuleBody.noProcedure(this, args.length);
   }

   @Override
   public String toString() {
      return name;
   }
}
