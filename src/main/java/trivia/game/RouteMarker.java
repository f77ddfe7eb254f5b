/*
 * Eleven shared instances of a BaseMarker subclass. The class adds no fields or methods, so the
 * constants differ only as separate objects.
 */
package trivia.game;

import app.core.BaseMarker;

public final class RouteMarker extends BaseMarker {
    /**
     * Each constant is built once, when the class initializes, and is shared by every user.
     */
    public static final RouteMarker FIRST = new RouteMarker();
    public static final RouteMarker SECOND = new RouteMarker();
    public static final RouteMarker THIRD = new RouteMarker();
    public static final RouteMarker FOURTH = new RouteMarker();
    public static final RouteMarker FIFTH = new RouteMarker();
    public static final RouteMarker SIXTH = new RouteMarker();
    public static final RouteMarker SEVENTH = new RouteMarker();
    public static final RouteMarker EIGHTH = new RouteMarker();
    public static final RouteMarker NINTH = new RouteMarker();
    public static final RouteMarker TENTH = new RouteMarker();
    public static final RouteMarker ELEVENTH = new RouteMarker();
}
