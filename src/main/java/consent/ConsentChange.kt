/*
 * Pairs a previous and a current consent and writes each as a nested JSON object under the keys
 * previous and current.
 */
package consent

import org.json.JSONObject

class ConsentChange(val previous: Consent, val current: Consent) {
    fun toJSONObject(): JSONObject {
        val map: JSONObject = JSONObject().put("previous", previous.toJSONObject())
            .put("current", current.toJSONObject())

        return map
    }
}
