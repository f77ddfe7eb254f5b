package chrono;

import java.io.Serializable;

public final class IsoChronology extends Chronology implements Serializable {
    public static final IsoChronology INSTANCE = new IsoChronology();

    public IsoChronology() {
        super(0);
    }

    public static boolean isLeapYear(long year) {
        // A nonzero low two bits means not divisible by 4, and this also holds for negative years.
        // 1900 is not a leap year; 2000 is.
        if ((3 & year) != 0) {
            return false;
        }
        return year % 100 != 0 || year % 400 == 0;
    }

    /**
     * Deserialization keeps INSTANCE as the only instance.
     */
    private Object readResolve() {
        return INSTANCE;
    }
}
