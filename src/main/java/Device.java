import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

/**
 * The phone as the game sees it: the string table, the screen size, the keys and the soft keys,
 * all through the one GameCanvas.
 */
public final class Device {
    /**
     * The canvas the game runs on. GameCanvas sets it before anything asks for the screen size.
     */
    static GameCanvas canvas;
    /**
     * The string table, text by id, read once from /strings.txt.
     */
    private static final Hashtable strings;
    /**
     * The soft keys put up on the canvas, each Command with its code.
     */
    static final Hashtable commands;

    /**
     * Gives the text with the given id, or "" for an id the table does not hold.
     */
    public static String getString(final int id) {
        final String text = (String) Device.strings.get(new Integer(id));
        return (text == null) ? "" : text;
    }

    /**
     * Gives the pattern with each {i} replaced by args[i].
     */
    public static String format(final String pattern, final String[] args) {
        final StringBuffer result = new StringBuffer();
        int start = 0;
        int open;
        while ((open = pattern.indexOf('{', start)) >= 0) {
            final int close = pattern.indexOf('}', open);
            result.append(pattern.substring(start, open)).append(args[Integer.parseInt(pattern.substring(open + 1, close))]);
            start = close + 1;
        }
        return result.append(pattern.substring(start)).toString();
    }

    /**
     * Gives the width of the game's canvas.
     */
    public static int screenWidth() {
        return Device.canvas.getWidth();
    }

    /**
     * Gives the height of the game's canvas.
     */
    public static int screenHeight() {
        return Device.canvas.getHeight();
    }

    /**
     * Gives a digit key (48..57) as it is, and any other key as the keypad digit of its game
     * action: UP 50, LEFT 52, RIGHT 54, DOWN 56 and FIRE 53. A key with no game action gives 0.
     */
    public static int mapKey(final int keyCode) {
        if (keyCode >= 48 && keyCode <= 57) {
            return keyCode;
        }
        switch (Device.canvas.getGameAction(keyCode)) {
            case Canvas.UP: {
                return 50;
            }
            case Canvas.LEFT: {
                return 52;
            }
            case Canvas.RIGHT: {
                return 54;
            }
            case Canvas.DOWN: {
                return 56;
            }
            case Canvas.FIRE: {
                return 53;
            }
        }
        return 0;
    }

    /**
     * Puts the code up as a soft key on the canvas, labelled with the string whose id is the code.
     */
    public static void queue(final int code, final int priority) {
        final Command command = new Command(Device.getString(code), Command.SCREEN, priority);
        Device.commands.put(command, new Integer(code));
        Device.canvas.addCommand(command);
    }

    /**
     * Takes every queued soft key down.
     */
    public static void resetBuffer() {
        for (final Enumeration e = Device.commands.keys(); e.hasMoreElements();) {
            Device.canvas.removeCommand((Command) e.nextElement());
        }
        Device.commands.clear();
    }

    static {
        strings = new Hashtable();
        commands = new Hashtable();
        try {
            final InputStreamReader reader = new InputStreamReader(Device.class.getResourceAsStream("/strings.txt"), "UTF-8");
            final StringBuffer line = new StringBuffer();
            int c;
            while ((c = reader.read()) != -1) {
                if (c != '\n') {
                    line.append((char) c);
                    continue;
                }
                final String text = line.toString();
                final int equals = text.indexOf('=');
                Device.strings.put(Integer.valueOf(text.substring(0, equals)), text.substring(equals + 1));
                line.setLength(0);
            }
            reader.close();
        }
        catch (final IOException e) {
            throw new RuntimeException(e.toString());
        }
    }
}
