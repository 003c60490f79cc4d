package com.google.appinventor.components.runtime;

/*
 * Stands in for App Inventor's runtime: the alert that shows a runtime error to the user. There is
 * no display here: it prints its title and message to standard output.
 */
public final class RuntimeErrorAlert {
   private RuntimeErrorAlert() {
   }

   public static void alert(String title, String message) {
      System.out.println(title + ": " + message);
   }
}
