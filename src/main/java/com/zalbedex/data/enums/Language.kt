package com.zalbedex.data.enums

import font.FontFamily

/**
 * Many languages share the English alphabet array and the default font; only Arabic, Russian and
 * Hebrew take their own font.
 */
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
    /**
     * The code in is the legacy ISO 639 form for Indonesian, not id.
     */
    IN("in","Indonesian", ENGLISH_ALPHABET_ARRAY,defaultFont),
    FIL("fil","Filipino", ENGLISH_ALPHABET_ARRAY,defaultFont),
    JA("ja","日本語", JAPANESE_ALPHABET_ARRAY,defaultFont),
    KO("ko","한국인", KOREAN_ALPHABET_ARRAY,defaultFont),
    HI("hi","हिंदी", HINDA_ALPHABET_ARRAY,defaultFont),
    TH("th","คนไทย", THAI_ALPHABET_ARRAY,defaultFont),
    /**
     * The code iw is the legacy ISO 639 form for Hebrew, not he.
     */
    IW("iw", "עברית", HEBREW_ALPHABET_ARRAY,hebrewFont);

    /**
     * This matches on the code string, so a new right-to-left language needs its code added here.
     */
    fun isRtlLanguage() : Boolean {return (this.code == "iw" || this.code == "ar")}
}
