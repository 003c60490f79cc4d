package gnu.mapping;

/*
 * Stands in for Kawa's runtime: the result of a procedure that gives no value.
 */
public final class Values {
   /** No value at all, which Scheme code sees instead of null. */
   public static final Values empty = new Values();

   private Values() {
   }
}
