package com.google.appinventor.components.runtime;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/*
 * Stands in for App Inventor's runtime: keeps, for each screen and event, the names of the
 * components whose event the screen handles, and hands a fired event to the screen.
 */
public final class EventDispatcher {
   private static final Map<Form, Map<String, Set<String>>> registered = new WeakHashMap<>();

   private EventDispatcher() {
   }

   public static void registerEventForDelegation(Form form, String componentName, String eventName) {
      registered.computeIfAbsent(form, f -> new HashMap<>())
            .computeIfAbsent(eventName, e -> new LinkedHashSet<>()).add(componentName);
   }

   /**
    * Runs the screen's dispatchEvent for each component name registered for the event; when none
    * handled it, runs its dispatchGenericEvent with "not already handled".
    */
   public static void dispatchEvent(Component component, String eventName, Object... args) {
      Form form = component.getDispatchDelegate();
      boolean handled = false;
      for (String componentName : registered.getOrDefault(form, Map.of()).getOrDefault(eventName, Set.of())) {
         handled |= form.dispatchEvent(component, componentName, eventName, args);
      }
      if (!handled) {
         form.dispatchGenericEvent(component, eventName, true, args);
      }
   }
}
