package com.zalbedex.utils

import app.helpers.LocalizedStrings
import com.zalbedex.data.SimpleDialogData

object DialogDataFactory {
    /**
     * The question screen's one simple dialog: the email address could not be sent. It has one
     * button, so the negative label stays empty.
     */
    fun simpleDialogData() = SimpleDialogData(
        title = LocalizedStrings.getString("email_dialog_title"),
        message = LocalizedStrings.getString("invalid_email"),
        positive = LocalizedStrings.getString("continue")
    )
}
