/**
 * The regions of the town. This program has one region, of four slots.
 */
public final class Region {
    /**
     * The region whose slots the menu shows.
     */
    public static int current;
}
