package app.messaging

import com.onesignal.core.internal.language.ILanguageContext

/**
 * Picks the variant id of an in-app message.
 *
 * Variant keys are tried in this priority:
 *   1. `"android"`
 *   2. `"app"`
 *   3. `"all"`
 * Within the first key that is present, the context's language is matched
 * first, then `"default"`. If none of the keys is present, null is returned.
 */
object VariantResolver {
    private val PREFERRED_VARIANT_ORDER = listOf("android", "app", "all")

    fun variantIdForMessage(
        variants: Map<String, Map<String, String?>>,
        languageContext: ILanguageContext,
    ): String? {
        val language = languageContext.language

        // The first key present wins, even if its map has neither the language nor "default";
        // later keys are then never tried.
        for (platformKey in PREFERRED_VARIANT_ORDER) {
            if (!variants.containsKey(platformKey)) continue
            val variantMap = variants[platformKey]!!
            // A language key mapped to null yields null instead of falling back to "default".
            val resolved = if (variantMap.containsKey(language)) variantMap[language] else variantMap["default"]
            return resolved
        }
        return null
    }
}
