/*
 * Bundles one servlet request with its matching response into a single call value.
 */
package lormelia

import jakarta.servlet.http.HttpServletRequest
import jakarta.servlet.http.HttpServletResponse

class HttpCall(val rawRequest: HttpServletRequest, val rawResponse: HttpServletResponse)
