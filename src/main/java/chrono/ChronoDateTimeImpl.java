package chrono;

import androidx.lifecycle.l0_2;

import preconditions.Checks;

import support.TemporalAccessorBase;

import temporal.ChronoUnit;
import temporal.Temporal;
import temporal.TemporalQueries;

import time.LocalDate;
import time.LocalDateTime;
import time.ZoneOffset;

/**
 * Every method casts this to LocalDateTime, so a subclass of any other type gets a
 * ClassCastException here.
 */
public abstract class ChronoDateTimeImpl extends TemporalAccessorBase implements Temporal, Comparable<ChronoDateTimeImpl> {
    public ChronoDateTimeImpl() {
        super(0);
    }

    public ChronoDateTimeImpl(int i) {
        super(0);
    }

    @Override
    public Object query(l0_2 temporalQuery) {
        if (temporalQuery == TemporalQueries.CHRONOLOGY) {
            ((LocalDateTime) this).date.getClass();
            return IsoChronology.INSTANCE;
        }
        if (temporalQuery == TemporalQueries.PRECISION) {
            return ChronoUnit.NANOS;
        }
        if (temporalQuery == TemporalQueries.LOCAL_DATE) {
            return LocalDate.ofEpochDay(((LocalDateTime) this).date.toEpochDay());
        }
        if (temporalQuery == TemporalQueries.LOCAL_TIME) {
            return ((LocalDateTime) this).time;
        }
        if (temporalQuery == TemporalQueries.ZONE || temporalQuery == TemporalQueries.ZONE_ID || temporalQuery == TemporalQueries.OFFSET) {
            return null;
        }
        return super.query(temporalQuery);
    }

    public final long toEpochSecond(ZoneOffset offset) {
        Checks.requireNonNull(offset, "offset");
        LocalDateTime dateTime = (LocalDateTime) this;
        // Days times 86400, plus the second of the day, minus the offset. Epoch day 1 at 01:00
        // with offset +3600 gives 86400 + 3600 - 3600 = 86400.
        return (dateTime.date.toEpochDay() * 86400) + dateTime.time.toSecondOfDay() - offset.totalSeconds;
    }
}
