/*
 * Holds the app's chosen language code in process-wide state and derives layout direction and font
 * family from it, alongside helpers that read the system language and the carrier's network
 * country. The code starts empty until setLanguageCode is called, and both derived properties are
 * recomputed on every read, so they follow later changes.
 */
package app.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.LayoutDirection
import com.zalbedex.data.enums.getLanguageForCode

object LocaleHelper {
    private var languageCode: String = ""

    fun getLanguageCode(): String {
        return languageCode
    }

    fun setLanguageCode(value: String) {
        languageCode = value
    }

    // Gets the device's current language
    fun getSystemLanguage(): String {
        return Resources.getSystem().configuration.locale.language
    }

    // Determines text direction (LTR or RTL)
    val layoutDirection: LayoutDirection get() {
        // Looked up again on each read, so a new code from setLanguageCode applies on the next
        // access.
        val lang = getLanguageForCode(languageCode)
        return if (lang.isRtlLanguage()) {
            LayoutDirection.Rtl
        } else {
            LayoutDirection.Ltr
        }
    }

    // Font family of the current language
    val fontFamily: FontFamily get() {
        return getLanguageForCode(languageCode).fontFamily
    }

    // Network country ISO code of the current carrier
    @SuppressLint("MissingPermission")
    fun getNetworkCountry(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

}
