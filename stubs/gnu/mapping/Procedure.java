package gnu.mapping;

/*
 * Stands in for Kawa's runtime: a procedure that Scheme code calls, such as a thunk or an event
 * handler. Only what the screen acura calls is here.
 */
public abstract class Procedure {
   /** Calls the procedure with the given arguments. */
   public abstract Object applyN(Object[] args);

   /** Calls the procedure with no arguments, as a thunk is called. */
   public Object apply0() {
      return applyN(new Object[0]);
   }
}
