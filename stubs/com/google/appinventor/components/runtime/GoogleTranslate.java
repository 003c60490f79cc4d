package com.google.appinventor.components.runtime;

/*
 * Stands in for App Inventor's runtime: the translate component and its web service. No
 * translation service can be had here: a request is answered at once, through the Translated
 * event, with the text marked with the language, "[es] acura" for "acura" into "es".
 */
public class GoogleTranslate implements Component {
   private final Form container;

   public GoogleTranslate(Form container) {
      this.container = container;
   }

   @Override
   public Form getDispatchDelegate() {
      return container;
   }

   /** Asks for textToTranslate in languageToTranslateTo; the answer comes as a Translated event. */
   public void RequestTranslation(String languageToTranslateTo, String textToTranslate) {
      Translated("[" + languageToTranslateTo + "] " + textToTranslate);
   }

   /** Fires the Translated event with the translation. */
   public void Translated(String translation) {
      EventDispatcher.dispatchEvent(this, "Translated", translation);
   }
}
