package chrono;

import androidx.lifecycle.l0_2;

import support.TemporalAccessorBase;

import temporal.ChronoUnit;
import temporal.Temporal;
import temporal.TemporalField;
import temporal.TemporalQueries;

import time.LocalDate;

/**
 * Date-only base: queries answer with the ISO chronology and day precision, and with no time, zone
 * or offset.
 */
public abstract class ChronoDateImpl extends TemporalAccessorBase implements Temporal, Comparable<ChronoDateImpl> {
    public ChronoDateImpl() {
        super(0);
    }

    public ChronoDateImpl(int i) {
        super(0);
    }

    @Override
    public abstract boolean isAfter(TemporalField field);

    public abstract long toEpochDay();

    @Override
    public Object query(l0_2 temporalQuery) {
        if (temporalQuery == TemporalQueries.CHRONOLOGY) {
            return IsoChronology.INSTANCE;
        }
        if (temporalQuery == TemporalQueries.PRECISION) {
            return ChronoUnit.DAYS;
        }
        // The date is rebuilt from the epoch day, so any subclass with a correct toEpochDay
        // answers this query.
        if (temporalQuery == TemporalQueries.LOCAL_DATE) {
            return LocalDate.ofEpochDay(toEpochDay());
        }
        // A date has no time, zone or offset, so these queries answer null and never reach the
        // base class.
        if (temporalQuery == TemporalQueries.LOCAL_TIME || temporalQuery == TemporalQueries.ZONE || temporalQuery == TemporalQueries.ZONE_ID || temporalQuery == TemporalQueries.OFFSET) {
            return null;
        }
        return super.query(temporalQuery);
    }
}
