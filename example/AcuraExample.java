import io.zaldatec.invideogame.acuraoilreset.acura;

/*
 * The host's part: creates the screen acura and starts it as Android and App Inventor's Form do,
 * then picks each language given on the command line in Spinner1, as a user would, and prints the
 * screen's Title after each pick.
 */
public class AcuraExample {
   public static void main(String[] args) {
      acura screen = new acura();
      screen.onCreate();
      for (String language : args) {
         screen.Spinner1.AfterSelecting(language);
         System.out.println(screen.Title());
      }
   }
}
