/*
 * Renders a modal language picker: a localized title above a scrolling list of fixed-size buttons,
 * one per language. The caller owns the visibility and the current language code. The dialog only
 * reports a choice through onLanguageChose or a dismissal through onDismissRequest, so a new
 * highlight appears only after the caller passes an updated code. The list order comes from
 * getLanguagesWithSelectedFirstOrDevice, called on the current code.
 */
package com.zalbedex.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalbedex.data.enums.DefaultButtonContentType
import com.zalbedex.data.enums.Language
import com.zalbedex.data.enums.getLanguagesWithSelectedFirstOrDevice
import com.zalbedex.ui.ButtonStyle
import com.zalbedex.ui.views.DefaultButton
import com.zalbedex.ui.views.DefaultDialog
import com.zalbedex.ui.views.DefaultText
import app.helpers.LocalizedStrings

/**
 * Title text is 28.sp, and every list button is fixed at 200 by 40 dp with 18.sp labels.
 */
private val titleTextSize = 28.sp

private val smallSpacing = 8.dp

private val largeSpacing = 16.dp

private val buttonWidth = 200.dp

private val buttonHeight = 40.dp

private val buttonFontSize = 18.sp

private val itemSpacing = 8.dp

@Composable
fun LanguageDialog(
    currentLanguageCode: String,
    isVisible: Boolean,
    isCancellable: Boolean,
    onLanguageChose: (Language) -> Unit,
    onDismissRequest: () -> Unit
) {
    // When hidden, nothing is composed, so the title lookup and the language list are skipped.
    if (!isVisible) return
    val title = LocalizedStrings.getString("choose_language")
    // The caller's isCancellable becomes DefaultDialog's dismissable flag, and dismissal is
    // forwarded to onDismissRequest.
    DefaultDialog(
        dismissable = isCancellable,
        onDismissRequest = { onDismissRequest() }
    ) {
        // DefaultDialog's content is a BoxScope, so the column is centred in the box.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            DefaultText(text = title, fontSize = titleTextSize)
            Spacer(modifier = Modifier.height(largeSpacing))
            // contentPadding adds 8.dp above the first button and below the last, while spacedBy
            // puts 8.dp only between buttons.
            LazyColumn(
                contentPadding = PaddingValues(top = smallSpacing, bottom = smallSpacing),
                verticalArrangement = Arrangement.spacedBy(itemSpacing),
            ) {
                // The list is built inside the content lambda, so it is rebuilt whenever that
                // lambda reruns with a new currentLanguageCode.
                val languages = currentLanguageCode.getLanguagesWithSelectedFirstOrDevice()
                items(languages) { language ->
                    // The current language is highlighted and does nothing when clicked.
                    if (language.code == currentLanguageCode)
                        // Both branches share size, text and font and differ only in colour and
                        // click. If no language's code equals currentLanguageCode, every button is
                        // grey and clickable.
                        DefaultButton(
                            defaultButtonContentType = DefaultButtonContentType.Text,
                            width = buttonWidth,
                            height = buttonHeight,
                            buttonColor = ButtonStyle.Green,
                            descriptionTextResId = language.title,
                            descriptionTextSize = buttonFontSize,
                            fontFamily = language.fontFamily,
                            buttonClick = {}
                        )
                    else
                        DefaultButton(
                            defaultButtonContentType = DefaultButtonContentType.Text,
                            width = buttonWidth,
                            height = buttonHeight,
                            buttonColor = ButtonStyle.Grey,
                            descriptionTextResId = language.title,
                            descriptionTextSize = buttonFontSize,
                            fontFamily = language.fontFamily,
                            buttonClick = { onLanguageChose(language) }
                        )
                }
            }
        }
    }
}

/**
 * Previews the dialog visible and not cancellable, with "en" as the current code, so the matching
 * button shows green.
 */
@Preview
@Composable
fun LanguageDialogPreview() {
    LanguageDialog(
        currentLanguageCode = "en",
        isVisible = true,
        isCancellable = false,
        onLanguageChose = {},
        onDismissRequest = {}
    )
}
