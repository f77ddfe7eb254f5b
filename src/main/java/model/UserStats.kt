/*
 * Alias for app.stats.UserStats, the type the trivia code reads coins from.
 */
package model

typealias UserStats = app.stats.UserStats
