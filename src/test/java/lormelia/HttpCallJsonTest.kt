/*
 * Posts an order with an extra field to a live server, then expects a JSON reply without that
 * field and with the count doubled.
 */
package lormelia

import java.net.HttpURLConnection
import kotlin.test.Test
import kotlin.test.assertEquals

class HttpCallJsonTest {
    @Test
    fun readsBodyAndRespondsWithJson() {
        // Port 0 lets the system pick a free port, which server.uri then reports.
        val server = startServer(0)
        val connection = server.uri.toURL().openConnection() as HttpURLConnection
        // Writing output makes HttpURLConnection send a POST, so doPost handles it.
        connection.doOutput = true
        connection.outputStream.write("""{"item":"tea","count":2,"note":"x"}""".toByteArray())
        assertEquals("application/json", connection.contentType)
        assertEquals("""{"item":"tea","count":4}""", connection.inputStream.reader().readText())
        server.stop()
    }
}
