/*
 * Builds JavaScript that runs the given code now if the body exists, else on DOMContentLoaded,
 * first removing an earlier listener stored under the same window property.
 */
package app.scripting

fun buildDomReadyScript(functionName: String, javaScriptCode: String) = """
      if (window.__canva_$functionName) {
        window.removeEventListener('DOMContentLoaded', window.__canva_$functionName);
      }

      window.__canva_$functionName = () => {
        $javaScriptCode
      }

      if (document.body != null) {
        window.__canva_$functionName();
      } else {
        window.addEventListener('DOMContentLoaded', window.__canva_$functionName);
      }
  """.trimIndent()
