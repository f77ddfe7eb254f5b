/*
 * Another name for app.stats.UserStats; both names denote one type.
 */
package app.user

typealias UserStats = app.stats.UserStats
