/*
 * Runs an embedded Jetty server whose only servlet, mounted at the root path, reads each POST body
 * as an Order and replies with that order's count doubled.
 */
package lormelia

import jakarta.servlet.http.HttpServlet
import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse
import kotlinx.serialization.Serializable
import org.eclipse.jetty.ee10.servlet.ServletContextHandler
import org.eclipse.jetty.server.Server

@Serializable
data class Order(val item: String, val count: Int)

class OrderServlet : HttpServlet() {
    override fun doPost(request: HttpServletRequest, response: HttpServletResponse) {
        val call = HttpCall(request, response)
        val order = call.receiveBody<Order>()
        // Only count changes and item is kept, so a count of 2 comes back as 4.
        call.respondJson(order.copy(count = order.count * 2))
    }
}

fun startServer(port: Int) = Server(port).apply {
    handler = ServletContextHandler().apply { addServlet(OrderServlet::class.java, "/") }
    start()
}

/**
 * join blocks until the started server stops.
 */
fun main() = startServer(8080).join()
