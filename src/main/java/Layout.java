/**
 * Spacing shared by the screens.
 */
public final class Layout {
    /**
     * The panels' padding, in pixels.
     */
    public static int padding;

    static {
        Layout.padding = 2;
    }
}
