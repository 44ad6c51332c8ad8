// Stand-in for the offer-wall SDK's server (not reachable here): serves GET /settings, /offer-types and
// /offers (paged, searched by title, filtered by category, sorted by reward) from offerwall.json on 127.0.0.1.
package offerwallserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** Starts at once on a free loopback port (or the given one); baseUrl is what offerwallsdk.baseUrl takes. */
class OfferwallServer(
    file: File = File("stubs/offerwallserver/offerwall.json"),
    port: Int = 0,
) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val data = Gson().fromJson(file.readText(), JsonObject::class.java)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/settings") { send(it, data["settings"]) }
        server.createContext("/offer-types") { send(it, data["offerTypes"]) }
        server.createContext("/offers") { exchange ->
            val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
                .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
            var list = data[query["section"] ?: "offers"].asJsonArray.map { it.asJsonObject }
            query["search"]?.let { s -> list = list.filter { it["title"].asString.contains(s, ignoreCase = true) } }
            query["category"]?.let { c -> list = list.filter { it["label"]?.asString == c } }
            when (query["sort"]) {
                "HIGHEST_REWARD" -> list = list.sortedByDescending { it["amount"].asInt }
                "LOWEST_REWARD" -> list = list.sortedBy { it["amount"].asInt }
            }
            val page = query["page"]?.toInt() ?: 1
            val size = query["size"]?.toInt() ?: 20
            val items = JsonArray().apply { list.drop((page - 1) * size).take(size).forEach(::add) }
            send(exchange, JsonObject().apply {
                add("offers", items)
                addProperty("hasMore", list.size > page * size)
            })
        }
        server.start()
    }

    private fun send(exchange: HttpExchange, body: JsonElement) {
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    override fun close() = server.stop(0)
}
