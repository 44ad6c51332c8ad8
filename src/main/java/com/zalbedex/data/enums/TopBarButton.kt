/*
 * Names the three buttons a top bar can show.
 */
package com.zalbedex.data.enums

enum class TopBarButton {
    Settings,
    Back,
    Close
}
