package chrono;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import preconditions.Checks;

import temporal.TemporalAccessor;
import temporal.TemporalQueries;

/**
 * Every instance prints "ISO", compares as a tie and equals any other Chronology.
 */
public abstract class Chronology implements Comparable<Chronology> {
    static {
        // Both maps are created and then discarded.
        new ConcurrentHashMap<>();
        new ConcurrentHashMap<>();
        // Probes for Locale.getUnicodeLocaleType; the result is ignored.
        try {
            Locale.class.getMethod("getUnicodeLocaleType", String.class);
        } catch (Throwable unused) {
        }
    }

    public Chronology() {
    }

    public Chronology(int i) {
    }

    public static Chronology from(TemporalAccessor temporal) {
        Checks.requireNonNull(temporal, "temporal");
        Chronology chronology = (Chronology) temporal.query(TemporalQueries.CHRONOLOGY);
        // If the temporal answers null for CHRONOLOGY, ISO is used.
        return chronology != null ? chronology : IsoChronology.INSTANCE;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Chronology chronology) {
        // Throws NullPointerException on null. Otherwise every chronology ties.
        chronology.getClass();
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Chronology)) {
            return false;
        }
        ((Chronology) obj).getClass();
        return true;
    }

    @Override
    public final int hashCode() {
        return getClass().hashCode() ^ 0x11c65;
    }

    @Override
    public final String toString() {
        return "ISO";
    }
}
