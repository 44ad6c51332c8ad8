// Stand-in for Firebase Firestore (not served): a local in-memory document store.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonObject

/** Documents are kept as JSON objects keyed by "collection/documentId", for the life of the process. */
class FirebaseFirestore private constructor() {

    internal val documents: MutableMap<String, JsonObject> = java.util.concurrent.ConcurrentHashMap()

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    companion object {
        internal val gson = Gson()
        private val instance = FirebaseFirestore()

        @JvmStatic
        fun getInstance(): FirebaseFirestore = instance
    }
}

class CollectionReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
) {
    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath", documentPath)
}

class DocumentReference internal constructor(
    private val firestore: FirebaseFirestore,
    private val path: String,
    val id: String,
) {
    /** A snapshot of what is stored now (or of a missing document), as an already completed Task. */
    fun get(): Task<DocumentSnapshot> =
        Tasks.forResult(DocumentSnapshot(id, firestore.documents[path]?.deepCopy()))

    /** Replaces the document with [data]: a Map or an object, stored as its JSON form. */
    fun set(data: Any): Task<Void> {
        val tree = FirebaseFirestore.gson.toJsonTree(data)
        if (!tree.isJsonObject) {
            return Tasks.forException(IllegalArgumentException("A document must be a map or an object"))
        }
        firestore.documents[path] = tree.asJsonObject
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(
    val id: String,
    private val json: JsonObject?,
) {
    fun exists(): Boolean = json != null

    /** The stored fields, or null when the document does not exist. */
    val data: Map<String, Any?>?
        get() = json?.let {
            @Suppress("UNCHECKED_CAST")
            FirebaseFirestore.gson.fromJson(it, Map::class.java) as Map<String, Any?>
        }

    fun get(field: String): Any? = data?.get(field)

    fun <T> toObject(valueType: Class<T>): T? = json?.let { FirebaseFirestore.gson.fromJson(it, valueType) }
}
