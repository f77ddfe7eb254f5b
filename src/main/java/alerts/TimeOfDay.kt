/*
 * Declaration order fixes the ordinals: MORNING 0, AFTERNOON 1, NIGHT 2.
 */
package alerts

/** The three daily-verse notifications; the lower-case name is the worker's time_of_day. */
enum class TimeOfDay {
    MORNING,
    AFTERNOON,
    NIGHT
}
