package app.icons

/** The eleven achievement icons: RouteMarker.FIRST .. ELEVENTH. */
typealias AchievementIcon = trivia.game.RouteMarker
