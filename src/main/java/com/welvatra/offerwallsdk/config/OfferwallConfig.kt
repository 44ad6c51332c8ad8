package com.welvatra.offerwallsdk.config

import androidx.compose.ui.graphics.Color

/** The wall's look: an empty title shows the bundled icons, an empty logo URL a plain banner. */
data class OfferwallData(
    val title: String = "",
    val logoUrl: String = "",
    val accentColor: Color = Color(0xFF7B61FF),
    val primaryColor: Color = Color(0xFF4C6FFF),
)

object OfferwallConfig {
    /** System property naming the offer-wall server; the default is a server on this machine. */
    const val BASE_URL_PROPERTY = "offerwallsdk.baseUrl"

    val baseUrl: String get() = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8081/")

    @Volatile
    private var data = OfferwallData()

    fun get(): OfferwallData = data

    fun set(data: OfferwallData) {
        this.data = data
    }
}
