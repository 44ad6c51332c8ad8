/*
 * Serves translated text from an asset-backed table keyed by string id and then language code,
 * filling placeholders from an argument list. ensureLoaded must run first, since an unloaded table
 * makes every lookup return an empty string.
 */
package app.helpers

import android.content.Context
import com.google.gson.Gson
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.Utils

object LocalizedStrings {
    private var stringTable: Map<String, Map<String, String>> = LinkedHashMap()

    private fun loadStrings(context: Context) {
        val json = Utils.readAsset(context, "strings.json")

        stringTable = Gson().fromJson(json, stringTable::class.java)
    }

    fun getString(stringId: String, customLanguageCode: String = "", args: List<String> = emptyList()): String {
        val languageCode = if (customLanguageCode.isNotEmpty()) {customLanguageCode} else {
            if (LocaleHelper.getLanguageCode().isNotEmpty()) LocaleHelper.getLanguageCode() else AppConfig.defaultLanguage.code
        }
        // Falls back to the default language, then to an empty string, when the id or its
        // translation is missing.
        var text = stringTable[stringId]?.get(languageCode) ?: stringTable[stringId]?.get(AppConfig.defaultLanguage.code) ?: ""

        if (args.isEmpty()) {
            text = text
                .replaceFirst("[{%}]", "")
                .trim()
        } else {
            // Each argument fills the next literal [{%}] token in order, so "[{%}] of [{%}]" with
            // 3 and 5 gives "3 of 5".
            for (s in args) {
                text = text.replaceFirst("[{%}]", s)
            }
        }

        return text
    }


    /**
     * Loads the localized strings if they are not loaded yet.
     */
    fun ensureLoaded(context: Context) {
        if (stringTable.isEmpty()) {
            loadStrings(context)
        }
    }



}
