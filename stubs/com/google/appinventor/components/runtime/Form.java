package com.google.appinventor.components.runtime;

/*
 * Stands in for App Inventor's runtime: the Form, the Android activity behind a screen. Its Title
 * starts as the screen's name; onCreate is what Android and the Form do when the screen is
 * created, which ends in the screen's $define(). It is the dispatch delegate of its components.
 */
public abstract class Form implements Component {
   private String title = getClass().getSimpleName();

   /** Creates the screen: the screen defines its procedures and components. */
   public void onCreate() {
      $define();
   }

   public abstract void $define();

   /** Runs the screen's handler of an event of the component registered under componentName. */
   public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

   /** Runs the screen's handler of an event for any component of the component's type. */
   public abstract void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args);

   public String Title() {
      return title;
   }

   public void Title(String title) {
      this.title = title;
   }

   @Override
   public Form getDispatchDelegate() {
      return this;
   }
}
