/*
 * Kinds of content a default button can hold: text, icon, custom.
 */
package com.zalbedex.data.enums

enum class DefaultButtonContentType {
    Text,Icon,Custom
}
