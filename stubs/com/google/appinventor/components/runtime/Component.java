package com.google.appinventor.components.runtime;

/*
 * Stands in for App Inventor's runtime: a component of a screen. Its events go to the screen that
 * dispatches them.
 */
public interface Component {
   /** The screen whose dispatchEvent runs this component's events. */
   Form getDispatchDelegate();
}
