/*
 * Null-aware equality of two JSONObjects.
 */
package json;

import org.json.JSONObject;

/** Made-up helper for ui.bridge. */
public final class JsonUtils {
    private JsonUtils() {}

    /** Equal when both are null or both print the same JSON text. */
    public static boolean jsonEquals(JSONObject a, JSONObject b) {
        // The comparison is textual, so two objects with the same entries match only if they print
        // those entries in the same order.
        return a == null ? b == null : b != null && a.toString().equals(b.toString());
    }
}
