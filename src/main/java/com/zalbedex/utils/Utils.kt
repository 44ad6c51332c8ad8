/*
 * Groups stateless helpers for assets, screen size, device checks, email format and vibration.
 * readAsset returns an empty string when opening or reading fails, so callers cannot tell a
 * missing asset from an empty one. The screen-size helpers differ: getScreenWidth reads system
 * display pixels, while the composable variants read dp from the current configuration.
 */
package com.zalbedex.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object Utils {

    fun readAsset(context: Context, fileName: String): String {
        val input = try {
            context.assets.open(fileName)
        } catch (e: Exception) {
            return ""
        }

        val reader = input.bufferedReader()
        return try {
            // use closes the reader, and with it the asset stream, even when readText throws.
            reader.use { it.readText() }
        } catch (e: Exception) {
            ""
        }
    }

    fun getScreenWidth() = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Only packages with a launch intent count, so an installed app without a launchable activity
     * reports false.
     */
    fun isAppInstalled(packageName: String, context: Context) =
        context.packageManager.getLaunchIntentForPackage(packageName) != null

    /**
     * Use this function to determine if Firebase Test Lab is
     * executing the test.
     * @return true if Firebase Test Lab is executing tests
     */
    fun isFirebaseTestLab(context: Context): Boolean =
        Settings.System.getString(context.contentResolver, "firebase.test.lab")?.let {
            "true" == it
        } ?: false

    fun isValidEmail(email: String): Boolean {
        val pattern = "[A-Z0-9._-]+@([A-Z0-9-]+\\.)+[A-Z]+"
        return email.matches(pattern.toRegex(RegexOption.IGNORE_CASE))
    }

    fun vibrate(context: Context) {
        val vibratorManager =
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Devices before O use the millisecond overload; both paths vibrate for 500 ms at default
        // amplitude.
        if (vibratorManager.hasVibrator()) {
            // Create a VibrationEffect instance and pass it to the vibrate() method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vibratorManager.vibrate(
                    VibrationEffect.createOneShot(
                        500,
                        VibrationEffect.DEFAULT_AMPLITUDE
                    )
                )
            else
                vibratorManager.vibrate(500)
        }
    }

    @Composable
    fun getComposableScreenHeight(): Dp {
        return with(LocalConfiguration.current) {
            screenHeightDp.dp
        }
    }

    @Composable
    fun getComposableScreenWidth(): Dp {
        return with(LocalConfiguration.current) {
            screenWidthDp.dp
        }
    }

}
