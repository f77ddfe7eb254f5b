package app.chapters

import app.core.DispatchFunction

/** The gospel-of-the-day list (ResultAdapter type 4). */
fun GospelAdapter(listener: DispatchFunction) = ResultAdapter(listener, 0.toByte())

/** The psalm-of-the-day list (ResultAdapter type 5). */
fun PsalmAdapter(listener: DispatchFunction) = ResultAdapter(listener, ' ')
