/*
 * Checks two offer-wall view models: OfferWallViewModel against a user document written to
 * Firestore, and OfferWall2ViewModel against an OffersServer started inside the test and reached
 * through Retrofit. The first test seeds one completed task and collects it twice. It checks that
 * the coins rise once, both in storage and in the shown balance, and that Start opens
 * OfferwallActivity. The second test checks the order of the offer list and the query parameters
 * of the URL a clicked offer opens. Both tests use one Services instance per test and poll with
 * waitUntil.
 */
package com.zalbedex.ui.screens.offerWall

import com.zalbedex.ui.screens.main.Services
import com.zalbedex.ui.screens.main.waitUntil
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import app.api.ApiService
import app.core.CoinAnimationViewModel
import app.repository.OfferwallRepository
import app.repository.UserRepository
import com.google.firebase.firestore.ktx.firestore
import com.welvatra.offerwallsdk.OfferwallActivity
import com.google.firebase.ktx.Firebase
import com.zalbedex.data.model.firestore.OfferWall
import com.zalbedex.data.model.firestore.OfferWallItem
import com.zalbedex.data.model.firestore.User
import com.zalbedex.utils.AppConfig
import kotlinx.coroutines.runBlocking
import offerserver.OffersServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class OfferWallViewModelTest {
    private val s = Services()

    @Test
    fun collectingACompletedTaskGrantsItsCoinsOnce() {
        // The device id is also the Firestore document id, so the view model loads the seeded user
        // under it.
        val userId = runBlocking { s.dataSync.getOrCreateDeviceId() }
        // One task worth "120", given as a string, is seeded; the coin checks below expect exactly
        // 120 more.
        Firebase.firestore.collection("userData").document(userId).set(
            User(userId = userId, offerWall = OfferWall(listOf(OfferWallItem(transactionId = "tx-7", offerName = "Survey", rewardAmount = "120"))))
        )
        val coinsBefore = runBlocking { s.dataSync.readCoins() }
        val model = OfferWallViewModel(
            UserRepository(s.app, s.dataSync), CoinAnimationViewModel(s.soundManager), s.soundManager, s.dataSync,
            s.navigator, SavedStateHandle(), s.adsManager
        )

        model.onResume(s.activity)
        waitUntil { model.entityState.value.offerWallItemList.isNotEmpty() }
        // single() also asserts that exactly one item arrived.
        val item = model.entityState.value.offerWallItemList.single()
        model.onEvent(OfferWallViewModel.OfferWallEvent.OnOfferWallCollectClicked(item))
        // Waiting for the screen to unblock as well ensures the first collect has finished before
        // the second click.
        waitUntil { model.entityState.value.offerWallItemList.single().isRewardCollected && !model.baseState.value.isScreenBlocked }
        // A second collect of the same task is refused by the server: the error dialog, no coins.
        model.onEvent(OfferWallViewModel.OfferWallEvent.OnOfferWallCollectClicked(item))
        waitUntil { model.entityState.value.showOfferwallCollectRewardErrorDialog }

        // The stored coins and the balance string both show 120 added once: for example, 30 before
        // gives 150 and "150".
        assertEquals(coinsBefore + 120, runBlocking { s.dataSync.readCoins() })
        assertEquals((coinsBefore + 120).toString(), model.baseState.value.coinsString)
        // The positive click closes the dialog synchronously, so the check needs no wait.
        model.onEvent(OfferWallViewModel.OfferWallEvent.CollectOfferwallRewardErrorDialogPositiveClick)
        assertFalse(model.entityState.value.showOfferwallCollectRewardErrorDialog)

        // Start opens the offer-wall SDK's offers list.
        model.onEvent(OfferWallViewModel.OfferWallEvent.OnStartClicked(s.activity))
        // nextStartedActivity takes the intent the activity started; its component must be
        // OfferwallActivity.
        assertEquals(OfferwallActivity::class.java.name, shadowOf(s.activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun offersComeFromTheLocalServerAndOpenWithTheClickIds() {
        // use closes the server when the block ends, including when an assertion fails.
        OffersServer().use { server ->
            System.setProperty(AppConfig.OFFERS_BASE_URL_PROPERTY, server.baseUrl)
            val api = Retrofit.Builder().baseUrl(AppConfig.getOffersBaseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
            val model = OfferWall2ViewModel(
                s.app, OfferwallRepository(s.app, s.dataSync, api), s.soundManager, s.dataSync,
                s.navigator, SavedStateHandle(), s.adsManager
            )

            model.onResume(s.activity)
            waitUntil { model.entityState.value.offerList.isNotEmpty() && !model.baseState.value.isScreenBlocked }
            // Offers keep the server's order: 1001, then 1002.
            assertEquals(listOf("1001", "1002"), model.entityState.value.offerList.map { it.id })

            model.onEvent(OfferWall2ViewModel.UiEvent.OnOfferClicked(model.entityState.value.offerList.first()))
            val shadowApp = shadowOf(s.app)
            // The offer is opened through the application, so its shadow is polled; the start
            // happens asynchronously.
            waitUntil { shadowApp.peekNextStartedActivity() != null }
            val opened = Uri.parse(shadowApp.nextStartedActivity.dataString)
            // The URL carries the device id as aff_clickid, the app name, and the package name as
            // bundle_id.
            assertTrue(opened.toString().startsWith("http://localhost/offers/1001?"))
            assertEquals(runBlocking { s.dataSync.getOrCreateDeviceId() }, opened.getQueryParameter("aff_clickid"))
            assertEquals("Quiz", opened.getQueryParameter("app_name"))
            assertEquals(s.app.packageName, opened.getQueryParameter("bundle_id"))
        }
    }
}
