package chrono;

import androidx.lifecycle.l0_2;

import preconditions.Checks;

import support.TemporalAccessorBase;

import temporal.ChronoField;
import temporal.ChronoUnit;
import temporal.TemporalField;
import temporal.TemporalQueries;
import temporal.UnsupportedFieldException;

import time.LocalDate;
import time.ZonedDateTime;

/**
 * All methods cast this to ZonedDateTime, so only that type may extend this class.
 */
public abstract class ChronoZonedDateTimeImpl extends TemporalAccessorBase implements Comparable<ChronoZonedDateTimeImpl> {
    public ChronoZonedDateTimeImpl() {
        super(0);
    }

    public ChronoZonedDateTimeImpl(int i) {
        super(0);
    }

    // Ties on the instant are broken by nano of second, then local date-time, then zone id.
    @Override // java.lang.Comparable
    public final int compareTo(ChronoZonedDateTimeImpl other) {
        // The instant decides first. The tie-breakers below run only when the epoch seconds are
        // equal.
        int secondComparison = Checks.compareLongs(toEpochSecond(), other.toEpochSecond());
        if (secondComparison != 0) {
            return secondComparison;
        }
        ZonedDateTime zoned = (ZonedDateTime) this;
        ZonedDateTime otherZoned = (ZonedDateTime) other;
        // This returns the raw difference, not -1, 0 or 1, so callers must test only the sign.
        int i = zoned.dateTime.time.nano - otherZoned.dateTime.time.nano;
        if (i != 0) {
            return i;
        }
        int compareTo = zoned.dateTime.compareDateTime(otherZoned.dateTime);
        if (compareTo != 0) {
            return compareTo;
        }
        int compareTo2 = zoned.zone.getId().compareTo(otherZoned.zone.getId());
        if (compareTo2 != 0) {
            return compareTo2;
        }
        // All values are ISO, so equal zone ids mean equal values. The getClass() calls only throw
        // on a null date.
        zoned.dateTime.date.getClass();
        Chronology chronology = IsoChronology.INSTANCE;
        otherZoned.dateTime.date.getClass();
        return 0;
    }

    @Override
    public int getLong(TemporalField field) {
        if (field instanceof ChronoField) {
            int ordinal = ((ChronoField) field).ordinal();
            // Ordinal 28 does not fit in an int; ordinal 29 is answered from the offset.
            if (ordinal == 28) {
                throw new UnsupportedFieldException(com.google.android.gms.ads.internal.client.a_2.i("Field too large for an int: ", field));
            }
            if (ordinal != 29) {
                return ((ZonedDateTime) this).dateTime.getLong(field);
            }
            return ((ZonedDateTime) this).offset.totalSeconds;
        }
        // Fields that are not ChronoFields go to the base class.
        return super.getLong(field);
    }

    @Override
    public Object query(l0_2 temporalQuery) {
        // ZONE and ZONE_ID both return the stored zone. OFFSET returns the stored offset, unlike
        // in a plain date-time.
        if (temporalQuery != TemporalQueries.ZONE_ID && temporalQuery != TemporalQueries.ZONE) {
            if (temporalQuery == TemporalQueries.CHRONOLOGY) {
                ((ZonedDateTime) this).dateTime.date.getClass();
                return IsoChronology.INSTANCE;
            }
            if (temporalQuery == TemporalQueries.PRECISION) {
                return ChronoUnit.NANOS;
            }
            if (temporalQuery == TemporalQueries.OFFSET) {
                return ((ZonedDateTime) this).offset;
            }
            if (temporalQuery == TemporalQueries.LOCAL_DATE) {
                return LocalDate.ofEpochDay(((ZonedDateTime) this).dateTime.date.toEpochDay());
            }
            if (temporalQuery == TemporalQueries.LOCAL_TIME) {
                return ((ZonedDateTime) this).dateTime.time;
            }
            return super.query(temporalQuery);
        }
        return ((ZonedDateTime) this).zone;
    }

    public final long toEpochSecond() {
        ZonedDateTime zoned = (ZonedDateTime) this;
        // Same sum as for a date-time, using the stored offset. Epoch day 0 at 00:00 with offset
        // +3600 gives -3600.
        return (zoned.dateTime.date.toEpochDay() * 86400) + zoned.dateTime.time.toSecondOfDay() - zoned.offset.totalSeconds;
    }
}
