/*
 * Decides which purchase offer to show next and picks a weighted random stopping angle for the
 * prize wheel. Offer choice reads the VIP flag, the removed-ads flag and the question counter from
 * DataSyncManager, and reads prices from PurchaseManager2.
 */
package app.core

import billing.PurchaseManager2
import com.zalbedex.data.enums.InAppProduct
import com.zalbedex.data.enums.SubscriptionPlan
import com.zalbedex.data.enums.SubscriptionProduct
import com.zalbedex.data.enums.WheelItem
import com.zalbedex.ui.views.OfferType
import com.zalbedex.ui.views.SecondBtnData
import com.zalbedex.utils.Logger
import kotlin.random.Random

class LogicManager(
    private val dataSyncManager: DataSyncManager,
    private val purchaseManager: PurchaseManager2,
) {

    /**
     * With no VIP and counter 4, the weekly VIP plan price is offered. With counter 3 and ads not
     * removed, Remove Ads is offered. VIP users always get no offer.
     */
    suspend fun getPurchaseOffer(): SecondBtnData {
        val offerCounter: Int = dataSyncManager.readTotalQuestionsCounter()

        // The VIP offer alternates with the other offers on even counter values
        if (!dataSyncManager.readVip() && offerCounter % 2 == 0) {
            val productId: String = SubscriptionProduct.Vip.productId
            val planId: String = SubscriptionPlan.VipWeekly01.planId
            val price: String = purchaseManager.getSubscriptionPlanPrice(productId, planId)
            return SecondBtnData(OfferType.Vip, price)
        } else if (dataSyncManager.readVip()) {
            return SecondBtnData(OfferType.Non)
        } else if (!dataSyncManager.readRemovedAds()) {
            val productId: String = InAppProduct.RemoveAds.productId
            val price: String = purchaseManager.getPrice(productId)
            return SecondBtnData(OfferType.RemoveAds, price)
        }
        return SecondBtnData(OfferType.Non)
    }

    /**
     * With targetPercent values 50, 30 and 20, the list holds 100 entries, so index 1 is picked
     * 30% of the time. Each of the 3 items owns a 120-degree slice, so index 1 yields an angle in
     * [120, 240). If the list is empty, or every percentage is zero, Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    fun getTargetDegree(wheelItemList: List<WheelItem>): Float {
        // Each item index appears targetPercent times, weighting the random pick
        val list = mutableListOf<Int>()
        wheelItemList.forEachIndexed { i, item ->
            repeat(item.targetPercent) {
                list.add(i)
            }
        }
        val targetIndex: Int = list[Random.nextInt(list.size)]
        Logger.log("LogicManager-> getTargetDegree-> targetIndex: $targetIndex")

        val min: Double = targetIndex * (360.0 / wheelItemList.size)
        val max: Double = (targetIndex + 1) * (360.0 / wheelItemList.size)
        val randomDegree: Double = Random.nextDouble(min, max)
        Logger.log("LogicManager-> getTargetDegree-> randomDegree: $randomDegree")
        return randomDegree.toFloat()
    }
}
