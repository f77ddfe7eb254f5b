package navigation

import androidx.navigation.NavDeepLink

/** The deep link of a destination route (action and MIME type are always null here). */
fun NavDeepLinkRequest(uriPattern: String, action: String?, mimeType: String?): NavDeepLink = NavDeepLink(uriPattern)
