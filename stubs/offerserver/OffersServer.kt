// Stand-in for the offer-wall REST API (not reachable here): serves GET /offers from offers.json on 127.0.0.1.
package offerserver

import com.sun.net.httpserver.HttpServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/** Starts at once on a free loopback port; baseUrl is what AppConfig's offers.baseUrl setting takes. */
class OffersServer(offersFile: File = File("stubs/offerserver/offers.json")) : Closeable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        val body = offersFile.readBytes()
        server.createContext("/offers") { exchange ->
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
