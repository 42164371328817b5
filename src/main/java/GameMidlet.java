import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The start: a list of the town menu's four modes. Choosing one opens TownMenu in that mode on the
 * one GameCanvas, and the list comes back when the menu ends.
 */
public final class GameMidlet extends MIDlet implements CommandListener {
    /**
     * The list's modes: build, upgrade, upgrade offer and town view, titled by strings 164..167.
     */
    private static final int[] modes;
    private GameCanvas canvas;
    private List list;

    /**
     * Creates the canvas and the list and starts the frame loop the first time, then shows the list.
     */
    protected void startApp() {
        if (this.canvas == null) {
            this.canvas = new GameCanvas(this);
            this.list = new List(null, List.IMPLICIT);
            for (int entry = 0; entry < GameMidlet.modes.length; ++entry) {
                this.list.append(Device.getString(164 + entry), null);
            }
            this.list.setCommandListener(this);
            new Thread(this.canvas).start();
        }
        this.showList();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }

    /**
     * Opens the menu in the chosen mode and shows the canvas.
     */
    public void commandAction(final Command command, final Displayable displayable) {
        this.canvas.openMenu(GameMidlet.modes[this.list.getSelectedIndex()]);
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    /**
     * Shows the list of modes.
     */
    public void showList() {
        Display.getDisplay(this).setCurrent(this.list);
    }

    static {
        modes = new int[] { 8, 9, 15, 22 };
    }
}
