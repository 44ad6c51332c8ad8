package app.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.telephony.TelephonyManager
import b2.v_2
import com.zalbedex.data.enums.getLanguageForCode
import t1.l_2

/**
 * languageCode stays empty until setLanguageCode is called. Direction and font follow this value,
 * not the system language.
 */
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
    fun getLayoutDirection(): v_2 {
        val lang = getLanguageForCode(languageCode)
        return if (lang.isRtlLanguage()) {
            v_2.Rtl
        } else {
            v_2.Ltr
        }
    }

    // Font family of the current language
    fun getFontFamily2(): l_2 {
        return getLanguageForCode(languageCode).getFontFamily()
    }

    // Network country ISO code of the current carrier
    @SuppressLint("MissingPermission")
    fun getNetworkCountry(context: Context): String {
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        return telephonyManager.networkCountryIso
    }

}
