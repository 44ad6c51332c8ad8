/*
 * Draws the splash: the background, a progress bar pinned to the bottom and driven by
 * uiState.progress, and the language dialog above both. It can also ask for the notification
 * permission, and the answer is not used here. The chosen language goes to onEvent as
 * OnLanguageClicked.
 */
package com.zalbedex.ui.screens.splash

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zalbedex.ui.ProgressStyle
import com.zalbedex.ui.dialogs.LanguageDialog
import com.zalbedex.ui.views.DefaultBackground
import com.zalbedex.ui.views.DefaultLinearProgressBar

/**
 * The loading bar, the language choice when no language is stored, and the notification
 * permission request when the view model asks for it.
 */
@Composable
fun SplashScreen(
    uiState: SplashViewModel.UiState,
    onEvent: (SplashViewModel.UiEvent) -> Unit,
) {
    // The launcher is registered on every composition, before the condition, as
    // rememberLauncherForActivityResult requires. Its callback is empty, so granting or denying
    // changes nothing on this screen.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices are
    // never asked.
    if (uiState.showNotificationPermissionDialog && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // LaunchedEffect(Unit) launches once while the flag stays true. It launches again only if
        // the flag turns false and then true, which re-enters composition.
        LaunchedEffect(Unit) { permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) }
    }
    // Children draw in order, so the dialog sits above the bar and the background.
    Box(modifier = Modifier.fillMaxSize()) {
        DefaultBackground()
        DefaultLinearProgressBar(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(horizontal = 48.dp, vertical = 40.dp)
                .fillMaxWidth()
                .height(24.dp),
            progress = uiState.progress,
            progressColor = ProgressStyle.Splash,
            trackHeight = 24.dp,
        )
        // The dialog has isCancellable false and an empty onDismissRequest, so it can only close
        // through a language choice that changes showLanguageDialog.
        LanguageDialog(
            currentLanguageCode = uiState.currentLanguageCode,
            isVisible = uiState.showLanguageDialog,
            isCancellable = false,
            onLanguageChose = { onEvent(SplashViewModel.UiEvent.OnLanguageClicked(it)) },
            onDismissRequest = {},
        )
    }
}
