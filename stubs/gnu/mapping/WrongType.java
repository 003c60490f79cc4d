package gnu.mapping;

/*
 * Stands in for Kawa's runtime: the error of a Scheme call whose argument has the wrong type. It
 * names the procedure, the argument's position (1 for the first) and its value.
 */
public class WrongType extends IllegalArgumentException {
   public WrongType(ClassCastException cause, String procedureName, int position, Object value) {
      super("argument " + position + " of " + procedureName + " has the wrong type: " + value, cause);
   }
}
