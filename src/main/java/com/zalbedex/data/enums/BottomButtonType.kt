/*
 * The four bottom button kinds: Clear, Undo, Hint and Skip.
 */
package com.zalbedex.data.enums

enum class BottomButtonType {
    Clear,Undo,Hint,Skip
}
