/*
 * The screen acura runs as an App Inventor Form. On onCreate, $define registers the screen, its
 * two components and their events through its own ModuleMethods. It then delegates those events to
 * EventDispatcher, builds each component by reflection, binds global variables and runs the
 * after-creation thunks. Fired events come back through dispatchEvent, which finds the handler
 * bound under "component$event" in formEnvironment, or through dispatchGenericEvent, which looks
 * under "any$Type$event". Picking a language in Spinner1 asks GoogleTranslate1 to translate the
 * Title, and its Translated event sets the Title. Events can only be handled after onCreate, since
 * both component fields are null before it.
 */
package io.zaldatec.invideogame.acuraoilreset;

import com.google.appinventor.components.runtime.CompanionErrors;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.GoogleTranslate;
import com.google.appinventor.components.runtime.RuntimeErrorAlert;
import com.google.appinventor.components.runtime.Spinner;

import gnu.expr.ModuleMethod;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/*
 * The screen acura: its runtime procedures, which Scheme code calls through the procedures below
 * and the frame, its start, and its two event handlers.
 */
public class acura extends Form {
   /**
    * Null until $define creates the component and sets this field through getField. getField finds
    * public fields only, so the field must stay public and keep exactly the registered component
    * name.
    */
   public Spinner Spinner1;
   public GoogleTranslate GoogleTranslate1;

   /**
    * The ModuleMethods below are all built on this frame. Their calls reach this screen's methods
    * through frame.$main, which the initializer further down sets.
    */
   final acura$frame frame = new acura$frame();
   // The screen's procedures, named as Kawa names their Scheme names.
   public final ModuleMethod get$Mnsimple$Mnname = new ModuleMethod(frame, 1, "get-simple-name");
   public final ModuleMethod android$Mnlog$Mnform = new ModuleMethod(frame, 2, "android-log-form");
   public final ModuleMethod add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 3, "add-to-form-environment");
   public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 4, "lookup-in-form-environment");
   public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 6, "is-bound-in-form-environment");
   public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 7, "add-to-global-var-environment");
   public final ModuleMethod add$Mnto$Mnevents = new ModuleMethod(frame, 8, "add-to-events");
   public final ModuleMethod add$Mnto$Mncomponents = new ModuleMethod(frame, 9, "add-to-components");
   public final ModuleMethod add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 10, "add-to-global-vars");
   public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 11, "add-to-form-do-after-creation");
   public final ModuleMethod send$Mnerror = new ModuleMethod(frame, 12, "send-error");
   public final ModuleMethod process$Mnexception = new ModuleMethod(frame, 13, "process-exception");
   public final ModuleMethod dispatchEvent = new ModuleMethod(frame, 14, "dispatchEvent");
   public final ModuleMethod dispatchGenericEvent = new ModuleMethod(frame, 15, "dispatchGenericEvent");
   public final ModuleMethod lookup$Mnhandler = new ModuleMethod(frame, 16, "lookup-handler");
   public final ModuleMethod Spinner1$AfterSelecting = new ModuleMethod(frame, 1003, "Spinner1$AfterSelecting");
   public final ModuleMethod GoogleTranslate1$Translated = new ModuleMethod(frame, 1016, "GoogleTranslate1$Translated");

   /**
    * Keys are Symbols. After the start it holds the screen under "acura", each component under its
    * name and each handler under "component$event". A missing name looks up as Boolean.FALSE.
    */
   final Map<Symbol, Object> formEnvironment = new HashMap<>();
   final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
   /**
    * Each entry is {componentName, eventName}.
    */
   private final List<Object[]> events = new ArrayList<>();
   /**
    * Each entry is {containerName, componentType, componentName, initThunk}, where an initThunk of
    * Boolean.FALSE means there is none.
    */
   private final List<Object[]> components = new ArrayList<>();
   /**
    * Each entry is {varName, valueThunk}. The thunk is evaluated once, during $define.
    */
   private final List<Object[]> globalVars = new ArrayList<>();
   private final List<Object> formDoAfterCreation = new ArrayList<>();

   {
      // This initializer runs after the frame field's initializer because it comes later in the
      // class, so frame is not null here.
      frame.$main = this;
   }

   /**
    * The start: binds the screen, registers its components, events and handlers, then creates
    * what was registered.
    */
   @Override
   public void $define() {
      // The screen must be bound first, because the component loop looks up each container by name
      // and both components name "acura" as theirs.
      add$Mnto$Mnform$Mnenvironment.apply2(Symbol.valueOf("acura"), this);
      add$Mnto$Mncomponents.apply4(Symbol.valueOf("acura"), Symbol.valueOf("Spinner"), Symbol.valueOf("Spinner1"), Boolean.FALSE);
      add$Mnto$Mnevents.apply2(Symbol.valueOf("Spinner1"), Symbol.valueOf("AfterSelecting"));
      // Bound under the name that lookupHandler builds from "Spinner1" and "AfterSelecting".
      add$Mnto$Mnform$Mnenvironment.apply2(Symbol.valueOf("Spinner1$AfterSelecting"), Spinner1$AfterSelecting);
      add$Mnto$Mncomponents.apply4(Symbol.valueOf("acura"), Symbol.valueOf("GoogleTranslate"), Symbol.valueOf("GoogleTranslate1"), Boolean.FALSE);
      add$Mnto$Mnevents.apply2(Symbol.valueOf("GoogleTranslate1"), Symbol.valueOf("Translated"));
      add$Mnto$Mnform$Mnenvironment.apply2(Symbol.valueOf("GoogleTranslate1$Translated"), GoogleTranslate1$Translated);

      // Events are delegated by name before any component exists, so a component created later
      // still reaches this screen's dispatchEvent.
      for (Object[] event : events) {
         EventDispatcher.registerEventForDelegation(this, event[0].toString(), event[1].toString());
      }
      for (Object[] component : components) {
         try {
            // An unbound container name looks up as Boolean.FALSE, and this cast then throws a
            // ClassCastException, which is not caught below.
            Form container = (Form) lookupInFormEnvironment(Symbol.valueOf(component[0].toString()));
            // The type name is resolved in Form's package, so "Spinner" gives
            // com.google.appinventor.components.runtime.Spinner, built with its container Form.
            Object created = Class.forName(Form.class.getPackageName() + "." + component[1])
                  .getConstructor(Form.class).newInstance(container);
            addToFormEnvironment(Symbol.valueOf(component[2].toString()), created);
            // Binding the component both in the environment and in the field keeps lookups and
            // direct field use pointing at the same object.
            getClass().getField(component[2].toString()).set(this, created);
         } catch (ReflectiveOperationException e) {
            // Any reflective failure, such as a missing class, constructor or public field, stops
            // the start and names the component.
            throw new IllegalStateException("cannot create component " + component[2], e);
         }
         // The init thunk runs only after its component is created and bound, so it can look the
         // component up.
         if (component[3] != Boolean.FALSE) {
            ((Procedure) component[3]).apply0();
         }
      }
      // Globals are evaluated after all components exist, so a value thunk may use any component.
      for (Object[] globalVar : globalVars) {
         addToGlobalVarEnvironment(Symbol.valueOf(globalVar[0].toString()), ((Procedure) globalVar[1]).apply0());
      }
      // These thunks run last, in the order they were registered.
      for (Object thunk : formDoAfterCreation) {
         ((Procedure) thunk).apply0();
      }
   }

   public String getSimpleName(Object object) {
      // dispatchGenericEvent builds handler names from this result, for example "Spinner" for
      // Spinner1.
      return object.getClass().getSimpleName();
   }

   public void androidLogForm(Object message) {
      Logger.getLogger("acura").info(String.valueOf(message));
   }

   public void addToFormEnvironment(Symbol name, Object object) {
      formEnvironment.put(name, object);
   }

   public Object lookupInFormEnvironment(Symbol name) {
      // Boolean.FALSE is the value the rest of the class reads as "unbound". A name bound to FALSE
      // looks unbound here; only isBoundInFormEnvironment tells the two apart.
      return lookupInFormEnvironment(name, Boolean.FALSE);
   }

   public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
      return formEnvironment.getOrDefault(name, defaultValue);
   }

   public boolean isBoundInFormEnvironment(Symbol name) {
      return formEnvironment.containsKey(name);
   }

   public void addToGlobalVarEnvironment(Symbol name, Object object) {
      globalVarEnvironment.put(name, object);
   }

   public void addToEvents(Object componentName, Object eventName) {
      events.add(new Object[] { componentName, eventName });
   }

   public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
      components.add(new Object[] { containerName, componentType, componentName, initThunk });
   }

   public void addToGlobalVars(Object varName, Object valueThunk) {
      globalVars.add(new Object[] { varName, valueThunk });
   }

   public void addToFormDoAfterCreation(Object thunk) {
      formDoAfterCreation.add(thunk);
   }

   public void sendError(Object error) {
      CompanionErrors.sendError(error.toString());
   }

   public void processException(Object exception) {
      RuntimeErrorAlert.alert("Runtime Error", ((Throwable) exception).getMessage());
   }

   @Override
   public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
      // An unbound name looks up as false, which is never the component.
      if (lookupInFormEnvironment(Symbol.valueOf(componentName)) != component) {
         // For example, Spinner1 firing under the name "Spinner9", or under "GoogleTranslate1", is
         // not handled here.
         return false;
      }
      Object handler = lookupHandler(componentName, eventName);
      if (handler == Boolean.FALSE) {
         // With no handler this returns false, which lets EventDispatcher fall back to the generic
         // handler.
         return false;
      }
      try {
         ((Procedure) handler).applyN(args);
         return true;
      } catch (Throwable e) {
         // A handler's exception is shown to the user and the event counts as not handled.
         // EventDispatcher then also runs the generic handler.
         processException(e);
         return false;
      }
   }

   @Override
   public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
      // For example, an AfterSelecting event from a Spinner looks up "any$Spinner$AfterSelecting".
      Object handler = lookupInFormEnvironment(Symbol.valueOf("any$" + getSimpleName(component) + "$" + eventName));
      if (handler != Boolean.FALSE) {
         // The handler gets the component, then the flag, then the event's own arguments: ("es")
         // becomes (Spinner1, true, "es").
         Object[] handlerArgs = new Object[args.length + 2];
         handlerArgs[0] = component;
         handlerArgs[1] = notAlreadyHandled;
         System.arraycopy(args, 0, handlerArgs, 2, args.length);
         ((Procedure) handler).applyN(handlerArgs);
      }
   }

   public Object lookupHandler(Object componentName, Object eventName) {
      // The two names are joined with "$", so Symbols and Strings give the same key.
      return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
   }

   /** A language was picked in Spinner1: asks GoogleTranslate1 for the Title in it. */
   public Object Spinner1$AfterSelecting(Object selection) {
      // The selection is the target language and the current Title is the text. The Title changes
      // only when GoogleTranslate1$Translated runs.
      GoogleTranslate1.RequestTranslation(selection.toString(), Title());
      // Values.empty is the no-result value that a call through the ModuleMethod returns.
      return Values.empty;
   }

   /** The translation came back: it becomes the Title. */
   public Object GoogleTranslate1$Translated(Object translation) {
      Title(translation.toString());
      return Values.empty;
   }
}
