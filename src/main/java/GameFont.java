import java.util.Vector;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A MIDP font with its colour.
 */
public final class GameFont {
    private final Font font;
    private final int color;

    public GameFont(final Font font, final int color) {
        this.font = font;
        this.color = color;
    }

    /**
     * Gives the height of one line.
     */
    public int getHeight() {
        return this.font.getHeight();
    }

    /**
     * Draws the text at x, y with a MIDP anchor.
     */
    public void drawString(final Graphics graphics, final String text, final int x, final int y, final int anchor) {
        graphics.setFont(this.font);
        graphics.setColor(this.color);
        graphics.drawString(text, x, y, anchor);
    }

    /**
     * Draws the text broken into lines no wider than width, one line height apart.
     */
    public void drawWrapped(final Graphics graphics, final String text, final int x, final int y, final int anchor, final int width) {
        final Vector lines = this.wrap(text, width);
        for (int line = 0; line < lines.size(); ++line) {
            this.drawString(graphics, (String) lines.elementAt(line), x, y + line * this.getHeight(), anchor);
        }
    }

    /**
     * Breaks the text at spaces into lines no wider than width. A word wider than width stands on
     * a line of its own.
     */
    public Vector wrap(final String text, final int width) {
        final Vector lines = new Vector();
        String line = null;
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(' ', start);
            if (end < 0) {
                end = text.length();
            }
            final String word = text.substring(start, end);
            if (line != null && this.font.stringWidth(line + ' ' + word) > width) {
                lines.addElement(line);
                line = word;
            }
            else {
                line = (line == null) ? word : (line + ' ' + word);
            }
            start = end + 1;
        }
        lines.addElement(line);
        return lines;
    }
}
