/*
 * Two back states, Toast and Exit, carrying no extra data.
 */
package com.zalbedex.data.enums

enum class BackState {
    Toast,Exit
}
