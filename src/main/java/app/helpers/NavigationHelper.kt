/*
 * Launches external apps and web pages through ACTION_VIEW intents, each flagged as a new task so
 * it can start from a non-Activity context. The Facebook, Instagram, TikTok and YouTube openers
 * first ask the package manager whether something can handle the intent and return true only when
 * they started it. Store links pick Google Play or Amazon from the detected store type, and
 * several paths fall back to openUrl, which logs and swallows any launch failure.
 */
package app.helpers

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import com.zalbedex.data.enums.StoreType
import com.zalbedex.utils.AppConfig
import com.zalbedex.utils.Logger
import com.zalbedex.utils.StoreDetector

object NavigationHelper {
    /**
     * Tries the Amazon app's own URI scheme first; if launching throws, the same package page is
     * opened as an Amazon web URL through openUrl.
     */
    private fun openInAmazonStore(context: Context, appPackage: String) {
        Logger.log("NavigationHelpers-> openAppInAmazonStore")
        try {
            val uri = "amzn://apps/android?p=$appPackage".toUri()
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.log("NavigationHelper-> openAppInAmazonStore-> Exception: ${e.message}")
            openUrl(
                context,
                "${"http://www.amazon.com/gp/mas/dl/android?p=$appPackage"}"
            )
        }
    }

    /**
     * Pinning the intent to the Play Store package keeps other handlers from catching the link; if
     * that app is absent the launch throws and the same URL goes to openUrl instead.
     */
    private fun openInPlayStore(context: Context, appPackage: String) {
        val storeUrl = "${AppConfig.BASE_PLAY_STORE_URL}$appPackage"
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = storeUrl.toUri()
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                setPackage("com.android.vending")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.log("NavigationHelper-> openAppInPlayStore-> Exception: ${e.message}")
            openUrl(context, storeUrl)
        }
    }

    /**
     * Targets the TikTok Go package with the same profile URL; returns false when no activity
     * resolves or launching throws.
     */
    private fun openTikTokGoPage(context: Context, ttUsername: String): Boolean {
        try {
            val myUri = "https://www.tiktok.com/@$ttUsername".toUri()
            val intent = Intent(Intent.ACTION_VIEW, myUri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setPackage("com.zhiliaoapp.musically.go")

            // Verificar si la aplicación está disponible en el dispositivo
            if (context.packageManager.resolveActivity(intent, 0) != null) {
                context.startActivity(intent)
                return true
            } else {
                // La aplicación TikTok (go) no está instalada en el dispositivo

                return false
            }
        } catch (e: Exception) {
            Logger.log("NavigationHelper-> openTiktokPage-> Exception: ${e.message}")
        }
        return false
    }

    /**
     * Does nothing when the detected store is neither Google nor Amazon.
     */
    fun openAppStore(context: Context, appPackage: String) {
        if (StoreDetector.getStoreType() == StoreType.Google) {
            openInPlayStore(context, appPackage)
        } else if (StoreDetector.getStoreType() == StoreType.Amazon) {
            openInAmazonStore(context, appPackage)
        }
    }

    fun openFacebookPage(context: Context, fbPageId: String): Boolean {
        try {
            // The fb scheme is not pinned to a package, so any installed app registered for it may
            // answer.
            val myUri = "fb://page/$fbPageId"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = myUri.toUri()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            if (context.packageManager.resolveActivity(intent, 0) != null) {
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            Logger.log("NavigationHelper-> openFacebookPage-> Exception: ${e.message}")
        }
        return false
    }

    fun openInstagramPage(context: Context, igUsername: String): Boolean {
        try {
            val myUri = "http://www.instagram.com/_u/$igUsername".toUri()
            val intent = Intent(Intent.ACTION_VIEW, myUri).apply {
                setPackage("com.instagram.android")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // A null result means Instagram is not installed or cannot open the link, so false is
            // returned with no browser fallback.
            if (context.packageManager.resolveActivity(intent, 0) != null) {
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            Logger.log("NavigationHelper-> openInstagramPage-> Exception: ${e.message}")
        }
        return false
    }

    fun openPrivacyPolicy(context: Context) {
        openUrl(context, "https://studio.example/privacy-policy")
    }

    fun openTermsOfUse(context: Context) {
        openUrl(context, "https://studio.example/terms-of-use")
    }

    fun openTikTokPage(context: Context, ttUsername: String): Boolean {
        try {
            val myUri = "https://www.tiktok.com/@$ttUsername".toUri()
            val intent = Intent(Intent.ACTION_VIEW, myUri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setPackage("com.zhiliaoapp.musically")

            if (context.packageManager.resolveActivity(intent, 0) != null) {
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            // If launching throws, the profile is tried in TikTok Go next.
            Logger.log("NavigationHelper-> openTiktokPage-> Exception: ${e.message}")
            // Intentar con TikTok Go como alternativa
            openTikTokGoPage(context, ttUsername)
        }
        return false
    }

    /**
     * With a null context nothing is started, and any exception, such as no app handling the URL,
     * is only logged.
     */
    fun openUrl(context: Context?, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent)
        } catch (e: Exception) {
            Logger.log("NavigationHelper-> openUrl-> Exception: ${e.message}")
        }
    }

    fun openYoutubePage(context: Context, youtubePage: String): Boolean {
        try {
            // The app scheme takes the video id directly; the browser watch URL is used only when
            // launching throws, not when nothing resolves.
            val myUri = "vnd.youtube:$youtubePage"
            val intent = Intent(Intent.ACTION_VIEW, myUri.toUri())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            if (context.packageManager.resolveActivity(intent, 0) != null) {
                context.startActivity(intent)
                return true
            }
        } catch (e: Exception) {
            Logger.log("NavigationHelper-> openYoutubePage-> Exception: ${e.message}")
            // Abrir en el navegador como alternativa
            openUrl(context, "http://www.youtube.com/watch?v=$youtubePage")
        }
        return false
    }
}
