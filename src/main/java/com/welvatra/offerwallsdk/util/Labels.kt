package com.welvatra.offerwallsdk.util

/** "app_install" shows as "App install". */
fun formatLabel(label: String): String = label.replace('_', ' ').capitalizeFirstSafe()

/** The first letter in upper case; an empty string stays empty. */
fun String.capitalizeFirstSafe(): String = replaceFirstChar { it.uppercase() }
