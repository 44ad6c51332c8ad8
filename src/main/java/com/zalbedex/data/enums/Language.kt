/*
 * Lists the supported languages, each with a code, a display title, the alphabet for its letters
 * and a font. Alphabets are built once from contiguous Unicode ranges by letters(), and the
 * helpers pick a language by code, guess an alphabet from a text's first letter, or order the
 * languages with one chosen first. Codes are compared exactly, so lookups are case-sensitive.
 */
package com.zalbedex.data.enums

import androidx.compose.ui.text.font.FontFamily
import app.helpers.LocaleHelper

enum class Language(val code: String, val title : String, val alphabetList : Array<String>,val fontFamily : FontFamily) {
    EN("en","English", ENGLISH_ALPHABET_ARRAY,defaultFont),
    ES("es","Español", ENGLISH_ALPHABET_ARRAY,defaultFont),
    FR("fr", "Français", ENGLISH_ALPHABET_ARRAY,defaultFont),
    PL("pl","Polski",ENGLISH_ALPHABET_ARRAY,defaultFont),
    PT("pt","Português", ENGLISH_ALPHABET_ARRAY,defaultFont),
    IT("it","Italiano", ENGLISH_ALPHABET_ARRAY,defaultFont),
    DE("de","Deutsch", ENGLISH_ALPHABET_ARRAY,defaultFont),
    AR("ar","العربية", ARABIC_ALPHABET_ARRAY,arabicFont),
    RU("ru","Русский", RUSSIAN_ALPHABET_ARRAY,russianFont),
    TR("tr","Türkçe", ENGLISH_ALPHABET_ARRAY,defaultFont),
    SV("sv","Svenska", ENGLISH_ALPHABET_ARRAY,defaultFont),
    IN("in","Indonesian", ENGLISH_ALPHABET_ARRAY,defaultFont),
    FIL("fil","Filipino", ENGLISH_ALPHABET_ARRAY,defaultFont),
    JA("ja","日本語", JAPANESE_ALPHABET_ARRAY,defaultFont),
    KO("ko","한국인", KOREAN_ALPHABET_ARRAY,defaultFont),
    HI("hi","हिंदी", HINDA_ALPHABET_ARRAY,defaultFont),
    TH("th","คนไทย", THAI_ALPHABET_ARRAY,defaultFont),
    IW("iw", "עברית", HEBREW_ALPHABET_ARRAY,hebrewFont);

    /**
     * Only Hebrew ("iw") and Arabic ("ar") count as right-to-left; every other code gives false.
     */
    fun isRtlLanguage() : Boolean {return (this.code == "iw" || this.code == "ar")}

    /**
     * The language chosen in LocaleHelper, or this one while none is chosen.
     */
    fun current(): Language = entries.firstOrNull { it.code == LocaleHelper.getLanguageCode() } ?: this
}

val defaultFont: FontFamily = FontFamily.Default
val arabicFont: FontFamily = FontFamily.SansSerif
val russianFont: FontFamily = FontFamily.SansSerif
val hebrewFont: FontFamily = FontFamily.SansSerif

/**
 * Makes one-character strings for each char from from to to inclusive, dropping any char in skip;
 * e.g. letters('A','D') gives A, B, C, D, and from after to gives an empty array.
 */
private fun letters(from: Char, to: Char, skip: String = ""): Array<String> =
    (from..to).filterNot { it in skip }.map { it.toString() }.toTypedArray()

val ENGLISH_ALPHABET_ARRAY = letters('A', 'Z')
/**
 * Six code points inside the range are left out through skip, so this array is shorter than the
 * range.
 */
val ARABIC_ALPHABET_ARRAY = letters('\u0627', '\u064A', "\u063B\u063C\u063D\u063E\u063F\u0640")
val RUSSIAN_ALPHABET_ARRAY = letters('\u0410', '\u042F')
val JAPANESE_ALPHABET_ARRAY = letters('\u3042', '\u3093')
val KOREAN_ALPHABET_ARRAY = letters('\u3131', '\u314E')
val HINDA_ALPHABET_ARRAY = letters('\u0905', '\u0939')
val THAI_ALPHABET_ARRAY = letters('\u0E01', '\u0E2E')
val HEBREW_ALPHABET_ARRAY = letters('\u05D0', '\u05EA')

/**
 * An unknown or empty code gives English.
 */
fun getLanguageForCode(code: String): Language = Language.entries.firstOrNull { it.code == code } ?: Language.EN

/**
 * The alphabet that holds the first letter of text; English when none does.
 */
fun getAlphabetArrayForText(text: String): Array<String> {
    // Leading whitespace is skipped and blank text gives English; uppercase() returns a String, so
    // the check below matches whole alphabet entries.
    val letter = text.firstOrNull { !it.isWhitespace() }?.uppercase() ?: return ENGLISH_ALPHABET_ARRAY
    // Languages are tried in declared order, so a shared alphabet resolves to the first holder;
    // e.g. "  hola" becomes "H", found in EN's array.
    return Language.entries.map { it.alphabetList }.firstOrNull { letter in it } ?: ENGLISH_ALPHABET_ARRAY
}

/**
 * Every language, the one with this code first; with no such language, the device's language
 * first; else the declared order.
 */
fun String.getLanguagesWithSelectedFirstOrDevice(): List<Language> {
    val first = Language.entries.firstOrNull { it.code == this }
        ?: Language.entries.firstOrNull { it.code == java.util.Locale.getDefault().language }
        ?: return Language.entries
    // Subtracting first keeps the rest in declared order; e.g. "ru" gives RU, EN, ES, FR and so
    // on.
    return listOf(first) + (Language.entries - first)
}
