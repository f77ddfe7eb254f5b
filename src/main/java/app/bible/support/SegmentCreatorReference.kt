package app.bible.support

import kotlinx.coroutines.sync.SemaphoreSegment

internal object SegmentCreatorReference : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    /**
     * Each new segment is linked to prev, and its third argument starts at 0.
     */
    override fun invoke(pid: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        return SemaphoreSegment(pid, prev, 0)
    }
}
