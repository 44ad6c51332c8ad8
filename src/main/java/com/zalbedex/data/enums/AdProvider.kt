/*
 * Ad provider choices, each holding its name as a type string.
 */
package com.zalbedex.data.enums

enum class AdProvider(val type:String){
    Non("Non"),Admob("AdMob"),IronSource("IronSource")
}
