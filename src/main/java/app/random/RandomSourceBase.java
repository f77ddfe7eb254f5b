/*
 * Subclasses supply a java.util.Random through getRandom, and getImpl hands it to the Kotlin
 * Random base, calling getRandom again each time getImpl is asked.
 */
package app.random;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

/**
 * The stdlib's platform random (AbstractPlatformRandom, Kotlin-internal, so this base is in Java):
 * every draw goes to the java.util.Random that getRandom() returns.
 */
public abstract class RandomSourceBase extends AbstractPlatformRandom {
    public abstract Random getRandom();

    @Override
    public Random getImpl() {
        return getRandom();
    }
}
