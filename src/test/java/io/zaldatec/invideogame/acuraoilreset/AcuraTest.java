/*
 * These tests drive the screen through its public procedures and through component events.
 * started() creates and starts a screen, recorder builds a Procedure that logs each call into
 * calls, and output captures standard output or standard error while a Runnable runs. Because
 * GoogleTranslate answers a request with "[lang] text" through its Translated event, picks stack
 * onto the Title, as in "[fr] [es] acura".
 */
package io.zaldatec.invideogame.acuraoilreset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.appinventor.components.runtime.Spinner;

import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

class AcuraTest {
   /**
    * JUnit makes a new instance for each test method by default, so each test starts with an empty
    * list.
    */
   final List<String> calls = new ArrayList<>();

   static acura started() {
      acura screen = new acura();
      // onCreate runs $define, so the components, events and handlers exist once this returns.
      screen.onCreate();
      return screen;
   }

   /** A procedure that records its name and arguments in calls and answers its name. */
   Procedure recorder(String name) {
      // Each call through applyN is logged as the name followed by the argument list, for example
      // "hello[]" for no arguments or "picked[de]" for one.
      return new Procedure() {
         @Override
         public Object applyN(Object[] args) {
            calls.add(name + Arrays.asList(args));
            // Answering the name lets a test see the value, for example when the procedure serves
            // as a global's value thunk.
            return name;
         }
      };
   }

   static String output(boolean err, Runnable run) {
      PrintStream saved = err ? System.err : System.out;
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // An autoflushing stream catches each println as it happens.
      if (err) System.setErr(new PrintStream(bytes, true)); else System.setOut(new PrintStream(bytes, true));
      try {
         run.run();
      } finally {
         // The saved stream is restored even when the Runnable throws, such as a failing
         // assertion.
         if (err) System.setErr(saved); else System.setOut(saved);
      }
      return bytes.toString();
   }

   @Test
   void startCreatesComponentsAndBindsScreenAndHandlers() {
      acura screen = started();
      assertSame(screen, screen.lookupInFormEnvironment(Symbol.valueOf("acura")));
      assertSame(screen.Spinner1, screen.lookupInFormEnvironment(Symbol.valueOf("Spinner1")));
      assertSame(screen.GoogleTranslate1, screen.lookupInFormEnvironment(Symbol.valueOf("GoogleTranslate1")));
      assertSame(screen.Spinner1$AfterSelecting, screen.lookup$Mnhandler.apply2("Spinner1", "AfterSelecting"));
      assertSame(screen.GoogleTranslate1$Translated, screen.lookup$Mnhandler.apply2("GoogleTranslate1", "Translated"));
      // The Title starts as the screen class's simple name.
      assertEquals("acura", screen.Title());
   }

   @Test
   void pickingALanguageTranslatesTheTitle() {
      acura screen = started();
      // The pick runs through EventDispatcher, dispatchEvent and Spinner1$AfterSelecting, then
      // RequestTranslation("es", "acura") and Translated("[es] acura"), which becomes the Title.
      screen.Spinner1.AfterSelecting("es");
      assertEquals("[es] acura", screen.Title());
      // The second pick translates the already translated Title, so the marks stack.
      screen.Spinner1.AfterSelecting("fr");
      assertEquals("[fr] [es] acura", screen.Title());
   }

   @Test
   void translationBecomesTheTitle() {
      acura screen = started();
      screen.GoogleTranslate1.Translated("hola");
      assertEquals("hola", screen.Title());
      // Applying the procedure directly skips dispatch and still sets the Title.
      assertSame(Values.empty, screen.GoogleTranslate1$Translated.apply1("salut"));
      assertEquals("salut", screen.Title());
   }

   @Test
   void formEnvironmentBindsLooksUpAndRefusesNonSymbols() {
      acura screen = started();
      Symbol name = Symbol.valueOf("Color");
      // An unbound name gives Boolean.FALSE, or the given default when one is passed.
      assertEquals(Boolean.FALSE, screen.lookup$Mnin$Mnform$Mnenvironment.apply1(name));
      assertEquals("none", screen.lookup$Mnin$Mnform$Mnenvironment.apply2(name, "none"));
      assertEquals(Boolean.FALSE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(name));
      // Binding returns Values.empty, and the later lookups see the new value.
      assertSame(Values.empty, screen.add$Mnto$Mnform$Mnenvironment.apply2(name, "red"));
      assertEquals("red", screen.lookup$Mnin$Mnform$Mnenvironment.apply1(name));
      assertEquals("red", screen.lookup$Mnin$Mnform$Mnenvironment.apply2(name, "none"));
      assertEquals(Boolean.TRUE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(name));

      // A String where a Symbol is needed is refused as argument 1.
      WrongType refused = assertThrows(WrongType.class, () -> screen.add$Mnto$Mnform$Mnenvironment.apply2("Color", "red"));
      assertTrue(refused.getMessage().contains("argument 1 of add-to-form-environment"), refused.getMessage());
      assertThrows(WrongType.class, () -> screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1("Color"));
      assertThrows(WrongType.class, () -> screen.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply2("count", 1));
   }

   @Test
   void globalsAreBoundAndThunksEvaluatedAtTheStart() {
      acura screen = new acura();
      // Registration before onCreate only stores the thunk; nothing is evaluated yet.
      screen.add$Mnto$Mnglobal$Mnvars.apply2(Symbol.valueOf("greeting"), recorder("hello"));
      assertEquals(List.of(), calls);
      // The start evaluates the thunk once and binds its answer, "hello".
      screen.onCreate();
      assertEquals("hello", screen.globalVarEnvironment.get(Symbol.valueOf("greeting")));
      // This binds the value directly, with no thunk.
      screen.add$Mnto$Mnglobal$Mnvar$Mnenvironment.apply2(Symbol.valueOf("count"), 3);
      assertEquals(3, screen.globalVarEnvironment.get(Symbol.valueOf("count")));
   }

   /** A screen with one more component field, for a component that the test registers. */
   public static class TwoSpinners extends acura {
      public Spinner Spinner2;
   }

   @Test
   void startCreatesRegisteredComponentsThenRunsAfterCreation() {
      TwoSpinners screen = new TwoSpinners();
      // This is registered before onCreate, so $define's loops pick it up next to Spinner1 and
      // GoogleTranslate1.
      screen.add$Mnto$Mncomponents.apply4(Symbol.valueOf("acura"), Symbol.valueOf("Spinner"), Symbol.valueOf("Spinner2"), recorder("init"));
      screen.add$Mnto$Mnevents.apply2(Symbol.valueOf("Spinner2"), Symbol.valueOf("AfterSelecting"));
      screen.add$Mnto$Mnform$Mndo$Mnafter$Mncreation.apply1(recorder("after"));
      screen.add$Mnto$Mnform$Mnenvironment.apply2(Symbol.valueOf("Spinner2$AfterSelecting"), recorder("picked"));
      // Nothing is created until the start.
      assertEquals(Boolean.FALSE, screen.is$Mnbound$Mnin$Mnform$Mnenvironment.apply1(Symbol.valueOf("Spinner2")));
      assertEquals(List.of(), calls);

      screen.onCreate();
      assertInstanceOf(Spinner.class, screen.Spinner2);
      // The screen is the container passed to the constructor, so events of Spinner2 go to this
      // screen.
      assertSame(screen, screen.Spinner2.getDispatchDelegate());
      assertSame(screen.Spinner2, screen.lookupInFormEnvironment(Symbol.valueOf("Spinner2")));
      // The init thunk runs in the component loop and the after-creation thunk runs last. Spinner1
      // and GoogleTranslate1 have no init thunk.
      assertEquals(List.of("init[]", "after[]"), calls);
      // The event is delegated by the name "Spinner2" and reaches the handler bound for it.
      screen.Spinner2.AfterSelecting("de");
      assertEquals(List.of("init[]", "after[]", "picked[de]"), calls);
   }

   @Test
   void dispatchEventRunsTheBoundHandlerOnly() {
      acura screen = started();
      // A bound handler that returns normally reports TRUE.
      assertEquals(Boolean.TRUE, screen.dispatchEvent.apply4(screen.Spinner1, "Spinner1", "AfterSelecting", new Object[] { "it" }));
      assertEquals("[it] acura", screen.Title());
      // "Spinner9" is unbound, so the identity check fails.
      assertEquals(Boolean.FALSE, screen.dispatchEvent.apply4(screen.Spinner1, "Spinner9", "AfterSelecting", new Object[] { "de" }));
      // "Spinner1" is bound, but to another component than GoogleTranslate1.
      assertEquals(Boolean.FALSE, screen.dispatchEvent.apply4(screen.GoogleTranslate1, "Spinner1", "AfterSelecting", new Object[] { "de" }));
      // The alias passes the identity check, but no "Spinner3$AfterSelecting" handler is bound.
      screen.add$Mnto$Mnform$Mnenvironment.apply2(Symbol.valueOf("Spinner3"), screen.Spinner1);
      assertEquals(Boolean.FALSE, screen.dispatchEvent.apply4(screen.Spinner1, "Spinner3", "AfterSelecting", new Object[] { "de" }));
      assertEquals("[it] acura", screen.Title());
   }

   @Test
   void handlerThatThrowsIsShownAndFallsToTheGenericHandler() {
      acura screen = started();
      // This replaces the handler bound at the start.
      screen.add$Mnto$Mnform$Mnenvironment.apply2(Symbol.valueOf("Spinner1$AfterSelecting"), new Procedure() {
         @Override
         public Object applyN(Object[] args) {
            throw new IllegalStateException("no network");
         }
      });
      screen.add$Mnto$Mnform$Mnenvironment.apply2(Symbol.valueOf("any$Spinner$AfterSelecting"), recorder("any"));
      // dispatchEvent catches the exception, prints the alert to standard output and reports
      // FALSE.
      String shown = output(false, () -> assertEquals(Boolean.FALSE,
            screen.dispatchEvent.apply4(screen.Spinner1, "Spinner1", "AfterSelecting", new Object[] { "es" })));
      assertEquals("Runtime Error: no network", shown.trim());

      // Through the component, the unhandled event falls back to the generic handler with the flag
      // true. Capturing the output keeps the alert off the console.
      output(false, () -> screen.Spinner1.AfterSelecting("es"));
      assertEquals(List.of("any[" + screen.Spinner1 + ", true, es]"), calls);
      // The failed handler never requested a translation, so the Title is unchanged.
      assertEquals("acura", screen.Title());
   }

   @Test
   void genericEventPassesComponentFlagAndArguments() {
      acura screen = started();
      // With no generic handler bound, nothing runs and the call returns Values.empty.
      assertSame(Values.empty, screen.dispatchGenericEvent.apply4(screen.Spinner1, "AfterSelecting", Boolean.FALSE, new Object[] { "es" }));
      screen.add$Mnto$Mnform$Mnenvironment.apply2(Symbol.valueOf("any$Spinner$AfterSelecting"), recorder("any"));
      screen.dispatchGenericEvent.apply4(screen.Spinner1, "AfterSelecting", Boolean.FALSE, new Object[] { "es" });
      // The recorded call shows a null flag reaching the handler as true, and an empty argument
      // array adding nothing after the flag.
      screen.dispatchGenericEvent.apply4(screen.Spinner1, "AfterSelecting", null, new Object[0]);
      assertEquals(List.of("any[" + screen.Spinner1 + ", false, es]", "any[" + screen.Spinner1 + ", true]"), calls);
   }

   @Test
   void errorsGoToTheCompanionAndTheAlert() {
      acura screen = started();
      // send-error writes its message to standard error.
      assertEquals("error sent to the companion: lost", output(true, () -> screen.send$Mnerror.apply1("lost")).trim());
      assertEquals("Runtime Error: bad value", output(false, () -> screen.process$Mnexception.apply1(new RuntimeException("bad value"))).trim());
      // The argument must be a Throwable, so a String is refused as argument 1.
      WrongType refused = assertThrows(WrongType.class, () -> screen.process$Mnexception.apply1("bad value"));
      assertTrue(refused.getMessage().contains("argument 1 of process-exception"), refused.getMessage());
   }

   @Test
   void logWritesTheMessage() {
      acura screen = started();
      List<String> logged = new ArrayList<>();
      Handler handler = new Handler() {
         @Override
         public void publish(LogRecord record) {
            logged.add(record.getMessage());
         }

         @Override
         public void flush() {
         }

         @Override
         public void close() {
         }
      };
      // Loggers with the same name are shared, so the handler is removed in finally to keep it out
      // of other tests.
      Logger.getLogger("acura").addHandler(handler);
      try {
         // Logging answers Values.empty, and the record carries the message unchanged.
         assertSame(Values.empty, screen.android$Mnlog$Mnform.apply1("oil reset"));
      } finally {
         Logger.getLogger("acura").removeHandler(handler);
      }
      assertEquals(List.of("oil reset"), logged);
   }
}
