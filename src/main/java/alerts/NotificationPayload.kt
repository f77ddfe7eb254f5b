package alerts

/** One daily-verse notification: what it shows and the verse a tap opens. */
data class NotificationPayload(
    val title: String,
    val message: String,
    val bookNumber: Int,
    val bookName: String,
    val chapterNumber: Int,
    val verseNumber: String,
    val verseId: Int,
    val timeOfDay: String
)
