package com.google.appinventor.components.runtime;

/*
 * Stands in for App Inventor's runtime: the Spinner, a list a user picks an item from. There is
 * no display here: a pick by the user is the call of AfterSelecting.
 */
public class Spinner implements Component {
   private final Form container;

   public Spinner(Form container) {
      this.container = container;
   }

   @Override
   public Form getDispatchDelegate() {
      return container;
   }

   /** The user picked selection: fires the AfterSelecting event with it. */
   public void AfterSelecting(String selection) {
      EventDispatcher.dispatchEvent(this, "AfterSelecting", selection);
   }
}
