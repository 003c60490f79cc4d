/*
 * These tests drive the frame's match methods directly and through ModuleMethod calls. They check
 * which selectors accept a call with no arguments, what a successful match leaves in the
 * CallContext, and which codes refuse wrong argument types. ModuleMethod turns a code of
 * WRONG_TYPE plus the argument's position into a WrongType, any other nonzero code into an
 * IllegalArgumentException, and 0 into a run of the stored call.
 */
package io.zaldatec.invideogame.acuraoilreset;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.WrongType;

import org.junit.jupiter.api.Test;

class AcuraFrameTest {
   @Test
   void match0AcceptsTheScreensLambdasOnly() {
      acura screen = AcuraTest.started();
      // These four selectors belong to no ModuleMethod field of the screen, yet the frame accepts
      // each with no arguments.
      for (int selector : new int[] { 17, 1002, 1004, 1021 }) {
         ModuleMethod lambda = new ModuleMethod(screen.frame, selector, "lambda");
         CallContext context = new CallContext();
         // pc starts at 4 so the test can see match0 reset it to 0.
         context.pc = 4;
         assertEquals(0, screen.frame.match0(lambda, context));
         assertSame(lambda, context.proc);
         assertEquals(0, context.pc);
      }
      // The handlers, lookup-handler and selector 1022 take no zero-argument call. NO_MATCH is not
      // a wrong-type code, so apply0 fails as a call with the wrong number of arguments.
      for (ModuleMethod other : new ModuleMethod[] { screen.Spinner1$AfterSelecting, screen.GoogleTranslate1$Translated, screen.lookup$Mnhandler,
            new ModuleMethod(screen.frame, 1022, "lambda") }) {
         assertEquals(ModuleBody.NO_MATCH, screen.frame.match0(other, new CallContext()));
         assertThrows(IllegalArgumentException.class, other::apply0);
      }
   }

   @Test
   void callsAreCheckedThenAppliedThroughTheContext() {
      acura screen = AcuraTest.started();
      CallContext context = new CallContext();
      assertEquals(0, screen.frame.match1(screen.get$Mnsimple$Mnname, screen, context));
      // After a one-argument match the context's pc is expected to be 1. runUntilValue then runs
      // the stored call and gives the simple name "acura".
      assertEquals(1, context.pc);
      assertEquals("acura", context.runUntilValue());
      assertEquals("Spinner", screen.get$Mnsimple$Mnname.apply1(screen.Spinner1));
      assertThrows(IllegalArgumentException.class, () -> screen.get$Mnsimple$Mnname.apply2(screen, screen));
   }

   @Test
   void wrongTypesAreRefusedWithTheArgumentsCode() {
      acura screen = AcuraTest.started();
      Object[] args = { "es" };
      // Each code is -786432 plus the position of the bad argument. A String where the component
      // belongs gives -786431, the Integer 1 in second place -786430, the Integer 2 in third
      // -786429, and the String "es" where the argument array belongs -786428.
      assertEquals(-786431, screen.frame.match4(screen.dispatchEvent, "Spinner1", "Spinner1", "AfterSelecting", args, new CallContext()));
      assertEquals(-786430, screen.frame.match4(screen.dispatchEvent, screen.Spinner1, 1, "AfterSelecting", args, new CallContext()));
      assertEquals(-786429, screen.frame.match4(screen.dispatchEvent, screen.Spinner1, "Spinner1", 2, args, new CallContext()));
      assertEquals(-786428, screen.frame.match4(screen.dispatchEvent, screen.Spinner1, "Spinner1", "AfterSelecting", "es", new CallContext()));
      assertEquals(-786428, screen.frame.match4(screen.dispatchGenericEvent, screen.Spinner1, "AfterSelecting", "any", "es", new CallContext()));
      // Even with a second argument present, a String where a Symbol is needed is refused as
      // argument 1.
      assertEquals(-786431, screen.frame.match2(screen.lookup$Mnin$Mnform$Mnenvironment, "Spinner1", false, new CallContext()));

      // The -786428 code comes back as a WrongType whose message names position 4 and the
      // procedure.
      WrongType refused = assertThrows(WrongType.class,
            () -> screen.dispatchEvent.apply4(screen.Spinner1, "Spinner1", "AfterSelecting", "es"));
      assertTrue(refused.getMessage().contains("argument 4 of dispatchEvent"), refused.getMessage());
      refused = assertThrows(WrongType.class, () -> screen.lookup$Mnin$Mnform$Mnenvironment.apply1("Spinner1"));
      assertTrue(refused.getMessage().contains("argument 1 of lookup-in-form-environment"), refused.getMessage());
   }
}
