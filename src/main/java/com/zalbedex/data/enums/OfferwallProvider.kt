/*
 * Offerwall providers, each with a lowercase provider name string.
 */
package com.zalbedex.data.enums

enum class OfferwallProvider (val providerName: String) {
    Welvatra("welvatra"), Ovalio("ovalio")
}
