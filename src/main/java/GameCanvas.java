import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The canvas TownMenu runs on: it paints the menu, hands it the keys and soft keys, and steps it
 * about every 40 ms while it is open. The art is blank placeholders.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
    /**
     * Milliseconds until a held key moves to the next slot again. TownMenu sets it after a move.
     */
    public static int nextDownDelay;
    /**
     * Milliseconds until a held key moves to the previous slot again. TownMenu sets it after a move.
     */
    public static int nextUpDelay;
    /**
     * The action that runs: 14, the upgrade offer, while mode 15 is open, else -1.
     */
    private static int activeAction = -1;
    /**
     * The Graphics that paint is drawing into, for Sprite and drawSlot.
     */
    static Graphics graphics;
    /**
     * The game's pictures; sprites[5] is the slot's.
     */
    public Image[] sprites;
    /**
     * One icon per slot.
     */
    public Image[] icons;
    /**
     * The width of one slot's cell; four cells fit the screen.
     */
    public int cellWidth;
    private final GameMidlet midlet;
    final TownMenu menu;
    private int screen;
    private boolean open;
    /**
     * Set while the host program runs something else on this canvas; the host is not here.
     */
    boolean busy;
    private int heldKey;

    public GameCanvas(final GameMidlet midlet) {
        this.midlet = midlet;
        Device.canvas = this;
        this.cellWidth = this.getWidth() >> 2;
        this.sprites = new Image[6];
        this.sprites[5] = Image.createImage(this.cellWidth >> 1, this.cellWidth >> 1);
        final Image icon = Image.createImage(16, 16);
        this.icons = new Image[] { icon, icon, icon, icon };
        this.menu = new TownMenu(this);
        this.setCommandListener(this);
    }

    /**
     * Opens the menu in the mode and steps it once, so that its texts stand before it is painted.
     * Mode 15 starts the upgrade offer, with one stock per owned slot.
     */
    public synchronized void openMenu(final int mode) {
        GameCanvas.activeAction = (mode == 15) ? 14 : -1;
        if (mode == 15) {
            GameState.stock[Region.current << 1] = TownMenu.countOwned();
        }
        this.menu.open(mode);
        this.menu.update(0);
        this.open = true;
    }

    /**
     * The frame loop: while the menu is open, moves a held direction key again once its delay has
     * passed, steps the menu with the milliseconds since the last frame and repaints. When the menu
     * returns 2 or 3 it is closed and the MIDlet's list comes back.
     */
    public void run() {
        long last = System.currentTimeMillis();
        while (true) {
            try {
                Thread.sleep(40);
            }
            catch (final InterruptedException e) {
                return;
            }
            final long now = System.currentTimeMillis();
            final int elapsed = (int) (now - last);
            last = now;
            synchronized (this) {
                if (!this.open) {
                    continue;
                }
                final int action = Device.mapKey(this.heldKey);
                if ((action == 54 && GameCanvas.nextDownDelay > 0 && (GameCanvas.nextDownDelay -= elapsed) <= 0) || (action == 52 && GameCanvas.nextUpDelay > 0 && (GameCanvas.nextUpDelay -= elapsed) <= 0)) {
                    this.menu.handleKey(this.heldKey, 0);
                }
                final int result = this.menu.update(elapsed);
                if (result == 2 || result == 3) {
                    this.open = false;
                    this.midlet.showList();
                }
            }
            this.repaint();
        }
    }

    /**
     * Hands the Graphics over for Sprite and drawSlot, then paints the menu.
     */
    protected synchronized void paint(final Graphics graphics) {
        GameCanvas.graphics = graphics;
        this.menu.paint(graphics);
    }

    /**
     * Holds the key for the frame loop and hands the press to the menu.
     */
    protected synchronized void keyPressed(final int keyCode) {
        this.heldKey = keyCode;
        this.menu.handleKey(keyCode, 0);
    }

    /**
     * Lets the key go and hands the release to the menu.
     */
    protected synchronized void keyReleased(final int keyCode) {
        this.heldKey = 0;
        this.menu.handleKey(keyCode, 1);
    }

    /**
     * Hands a soft key that Device.queue put up to the menu as its code.
     */
    public synchronized void commandAction(final Command command, final Displayable displayable) {
        this.menu.handleKey(((Integer) Device.commands.get(command)).intValue(), 3);
    }

    /**
     * Records the id of the screen that is shown.
     */
    public void setScreen(final int screen) {
        this.screen = screen;
    }

    /**
     * Tells whether something else runs on this canvas: nothing does unless busy is set.
     */
    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Tells whether a dialog is open; none is.
     */
    public boolean isDialogOpen() {
        return false;
    }

    /**
     * Closes the open dialog; there is none.
     */
    public void closeDialog() {
    }

    /**
     * Asks for the canvas to be painted again.
     */
    public void requestRepaint() {
        this.repaint();
    }

    /**
     * Tells whether the action runs.
     */
    public static boolean isActionActive(final int action) {
        return GameCanvas.activeAction == action;
    }

    /**
     * Fills the screen with the background colour.
     */
    public static void drawBackground(final Graphics graphics) {
        graphics.setColor(0x102040);
        graphics.fillRect(0, 0, Device.screenWidth(), Device.screenHeight());
    }

    /**
     * Draws the title centred at the top edge y, in the title font.
     */
    public void drawTitle(final Graphics graphics, final int y, final String title) {
        GameState.titleFont.drawString(graphics, title, Device.screenWidth() >> 1, y, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Draws a slot at x, y (its centre when centred): the slot's picture when bit 1 of flags is
     * set, else an empty outline, a mark for each upgrade bit 2, 4 and 8 that is set, and a frame
     * when highlighted.
     */
    public void drawSlot(final int slot, final int flags, final int x, final int y, final boolean mirror, final boolean centred, final boolean highlighted) {
        final Graphics graphics = GameCanvas.graphics;
        final int size = this.sprites[5].getWidth();
        final int left = centred ? (x - (size >> 1)) : x;
        final int top = centred ? (y - (size >> 1)) : y;
        graphics.setColor(0xFFFFFF);
        if ((flags & 0x1) != 0x0) {
            graphics.drawImage(this.sprites[5], left, top, Graphics.LEFT | Graphics.TOP);
        }
        else {
            graphics.drawRect(left, top, size - 1, size - 1);
        }
        graphics.setColor(0xE08000);
        for (int row = 0; row < 3; ++row) {
            if ((flags & 2 << row) != 0x0) {
                graphics.fillRect(left + 2 + row * 6, top + size - 6, 4, 4);
            }
        }
        if (highlighted) {
            graphics.setColor(0xFFD000);
            graphics.drawRect(left - 3, top - 3, size + 5, size + 5);
        }
    }

    /**
     * Draws the image at x, y with a MIDP transform, centred on each axis that asks for it.
     */
    public static void drawSprite(final Graphics graphics, final Image image, final int x, final int y, final int transform, final boolean centreX, final boolean centreY, final boolean mirror) {
        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, (centreX ? Graphics.HCENTER : Graphics.LEFT) | (centreY ? Graphics.VCENTER : Graphics.TOP));
    }

    /**
     * Draws the label at x, y in the title font, on a bar width wide when highlighted.
     */
    public static void drawLabel(final Graphics graphics, final String text, final int x, final int y, final int width, final boolean a, final boolean b, final boolean highlighted) {
        if (highlighted) {
            graphics.setColor(0x4060A0);
            graphics.fillRect(x, y, width, GameState.titleFont.getHeight());
        }
        GameState.titleFont.drawString(graphics, text, x, y, Graphics.LEFT | Graphics.TOP);
    }
}
