// Stand-in for the app's Cloud Functions backend (not in the project): the callables sendEmail and
// collectOfferReward, working on the local Firestore stand-in. FirebaseFunctions registers them itself.
package com.google.firebase.functions

import com.google.firebase.firestore.FirebaseFirestore

internal object LocalFunctions {
    fun register(functions: FirebaseFunctions) {
        functions.registerHandler("sendEmail") { sendEmail(it as Map<*, *>) }
        functions.registerHandler("collectOfferReward") { collectOfferReward(it as Map<*, *>) }
    }

    private fun userDocument(data: Map<*, *>) =
        FirebaseFirestore.getInstance().collection("userData").document(data["userId"] as String)

    /** Stores the email and country on the user document, creating it if needed. */
    private fun sendEmail(data: Map<*, *>): Any? {
        val document = userDocument(data)
        val user = document.get().result.data.orEmpty() +
            mapOf("userId" to data["userId"], "email" to data["email"], "countryCode" to data["countryCode"])
        document.set(user)
        return null
    }

    /** Marks the user's offer-wall item with that transactionId collected and returns its coins; once only. */
    private fun collectOfferReward(data: Map<*, *>): Any? {
        val document = userDocument(data)
        val user = document.get().result.data
        val items = (user?.get("offerWall") as? Map<*, *>)?.get("items") as? List<*>
        @Suppress("UNCHECKED_CAST")
        val item = items?.firstOrNull { (it as Map<*, *>)["transactionId"] == data["transactionId"] } as MutableMap<String, Any?>?
            ?: throw IllegalStateException("NOT_FOUND: no offer-wall item '${data["transactionId"]}'")
        if (item["isRewardCollected"] == true) {
            throw IllegalStateException("FAILED_PRECONDITION: reward '${data["transactionId"]}' already collected")
        }
        item["isRewardCollected"] = true
        document.set(user)
        return mapOf("coins" to item["rewardAmount"])
    }
}
