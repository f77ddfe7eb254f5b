/*
 * Holds one consent record and turns its id, token and opt-in flag into JSON.
 */
package consent

import org.json.JSONObject

class Consent(val id: String, val token: String, val optedIn: Boolean) {
    fun toJSONObject(): JSONObject {
        val map: JSONObject = JSONObject().put("id", id).put("token", token).put("optedIn", optedIn)
        return map
    }
}
