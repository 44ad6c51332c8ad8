package app.repository

import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import com.zalbedex.utils.AppConfig
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.runBlocking
import offerserver.OffersServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import result.OfferwallResult
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class OfferwallRepositoryTest {
    @Test
    fun offersComeFromTheServerTheSettingNames() = runBlocking {
        OffersServer().use { server ->
            System.setProperty(AppConfig.OFFERS_BASE_URL_PROPERTY, server.baseUrl)
            val api = Retrofit.Builder()
                .baseUrl(AppConfig.getOffersBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
            val repository = OfferwallRepository(ApplicationProvider.getApplicationContext(), SharedStore.dataSyncManager, api)

            val result = repository.getOffers().single() as OfferwallResult.Success

            assertEquals(listOf("1001", "1002"), result.response!!.offers.map { it.id })
            assertEquals("http://localhost/offers/1001", result.response!!.offers[0].url)
        }
    }
}
