import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image that is drawn into the Graphics that GameCanvas is painting with.
 */
public final class Sprite {
    private final Image image;

    public Sprite(final Image image) {
        this.image = image;
    }

    /**
     * Draws the image centred at x, y.
     */
    public void drawAt(final int x, final int y) {
        GameCanvas.graphics.drawImage(this.image, x, y, Graphics.HCENTER | Graphics.VCENTER);
    }
}
