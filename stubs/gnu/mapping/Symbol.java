package gnu.mapping;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Stands in for Kawa's runtime: a Scheme symbol. There is one Symbol per name, so symbols can be
 * compared by identity and used as keys of the screen's environments.
 */
public final class Symbol {
   private static final Map<String, Symbol> symbols = new ConcurrentHashMap<>();

   private final String name;

   private Symbol(String name) {
      this.name = name;
   }

   /** The one symbol with this name. */
   public static Symbol valueOf(String name) {
      return symbols.computeIfAbsent(name, Symbol::new);
   }

   @Override
   public String toString() {
      return name;
   }
}
