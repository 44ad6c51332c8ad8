/*
 * Enumerates the two stores, Google and Amazon, as plain constants.
 */
package com.zalbedex.data.enums

enum class StoreType(){
    Google,
    Amazon
}
