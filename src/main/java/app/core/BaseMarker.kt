package app.core

/** Base of the achievement icons (trivia.game.RouteMarker). */
abstract class BaseMarker
