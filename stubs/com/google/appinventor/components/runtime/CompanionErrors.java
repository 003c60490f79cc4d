package com.google.appinventor.components.runtime;

/*
 * Stands in for App Inventor's runtime: the channel that carries an error to the companion app
 * that a developer runs the screen in. There is no companion here: the error is printed to
 * standard error.
 */
public final class CompanionErrors {
   private CompanionErrors() {
   }

   public static void sendError(String error) {
      System.err.println("error sent to the companion: " + error);
   }
}
