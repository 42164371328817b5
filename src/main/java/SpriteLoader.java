import javax.microedition.lcdui.Image;

/**
 * Loads sprites by their packed ids. The game's art is missing, so each sprite is a blank
 * placeholder.
 */
public final class SpriteLoader {
    /**
     * Gives the sprite with the packed id: a blank 8 by 8 placeholder.
     */
    public static Sprite load(final int id) {
        return new Sprite(Image.createImage(8, 8));
    }
}
