import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A filled box of text items, each wrapped to the box's width.
 */
public final class MenuPanel {
    /**
     * Set to lay the texts out again on the next tick.
     */
    public boolean needsRefresh;
    private String[] texts;
    private Vector[] lines;
    private GameFont font;
    private int padX;
    private int padY;
    private int align;
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * Makes room for the given number of items.
     */
    public void configure(final int columns, final int items, final int rows) {
        this.texts = new String[items];
        this.lines = new Vector[items];
        this.needsRefresh = true;
    }

    /**
     * Sets the font the items are drawn in and the padding around them.
     */
    public void setHeader(final GameFont font, final int padX, final int padY) {
        this.font = font;
        this.padX = padX;
        this.padY = padY;
    }

    /**
     * Sets the font the items are drawn in; these panels select and disable no item.
     */
    public void setFonts(final GameFont normal, final GameFont selected, final GameFont disabled) {
        this.font = normal;
    }

    /**
     * Puts a text item at the index.
     */
    public void addItem(final int index, final int kind, final String text, final Image[] icons, final int id) {
        this.setText(index, text);
    }

    /**
     * Replaces the text of the item at the index.
     */
    public void setText(final int index, final String text) {
        this.texts[index] = text;
        this.needsRefresh = true;
    }

    /**
     * Sets the alignment of the texts: 2 centres them, anything else puts them at the left.
     */
    public void setAlign(final int align) {
        this.align = align;
    }

    /**
     * Places the box.
     */
    public void setBounds(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.setSize(width, height, false);
    }

    /**
     * Sizes the box.
     */
    public void setSize(final int width, final int height, final boolean keep) {
        this.width = width;
        this.height = height;
        this.needsRefresh = true;
    }

    /**
     * Lays the texts out again, wrapped to the width, when needsRefresh is set, and clears it.
     */
    public void tick(final int elapsed) {
        if (this.needsRefresh) {
            for (int item = 0; item < this.texts.length; ++item) {
                this.lines[item] = this.font.wrap(this.texts[item], this.width - (this.padX << 1));
            }
            this.needsRefresh = false;
        }
    }

    /**
     * Paints the box at its bounds.
     */
    public void paint(final Graphics graphics) {
        this.paintAt(graphics, this.x, this.y);
    }

    /**
     * Paints the box with its top left corner at x, y.
     */
    public void paintAt(final Graphics graphics, final int x, final int y) {
        graphics.setColor(0x203060);
        graphics.fillRect(x, y, this.width, this.height);
        final boolean centred = this.align == 2;
        int lineY = y + this.padY;
        for (int item = 0; item < this.lines.length; ++item) {
            for (int line = 0; line < this.lines[item].size(); ++line) {
                this.font.drawString(graphics, (String) this.lines[item].elementAt(line), centred ? (x + (this.width >> 1)) : (x + this.padX), lineY, (centred ? Graphics.HCENTER : Graphics.LEFT) | Graphics.TOP);
                lineY += this.font.getHeight();
            }
        }
    }
}
