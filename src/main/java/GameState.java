import javax.microedition.lcdui.Font;

/**
 * The town's state that the screens share.
 */
public final class GameState {
    /**
     * Slot flags by [region][slot]: bit 1 built, bits 2, 4 and 8 the three upgrade rows.
     */
    public static byte[][] flags;
    /**
     * Each region's stock, at index region * 2.
     */
    public static int[] stock;
    /**
     * Set when the state has changed.
     */
    public static boolean dirty;
    public static GameFont titleFont;
    public static GameFont textFont;

    static {
        GameState.flags = new byte[1][4];
        GameState.stock = new int[2];
        GameState.titleFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF);
        GameState.textFont = new GameFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFFF);
    }
}
