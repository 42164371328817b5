/*
 * Tests TownMenu through a GameCanvas on MicroEmulator's headless phone, using only the canvas's
 * entry points and the shared GameState, SaveData and Device tables. resetTown puts the town back
 * before each test, key and soft press keys the way the phone would, and step advances the menu by
 * one 40 ms frame, which is where the menu reports -1 while it stays open and 2 or 3 when it ends.
 * get reads TownMenu's private fields by reflection to check its texts, selection and state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.app.Headless;

/**
 * The town menu's jobs on MicroEmulator's headless phone, on a GameCanvas built as GameMidlet
 * builds it; the test steps TownMenu.update itself.
 */
public class TownMenuTest {
    static GameCanvas canvas;
    private static TownMenu menu;

    @BeforeClass
    public static void boot() {
        // No MIDlet is named, so the frame loop is never started and only step advances the menu.
        Headless.main(new String[0]);
        canvas = new GameCanvas(new GameMidlet());
        menu = canvas.menu;
    }

    @Before
    public void resetTown() {
        // One test sets busy, and each test needs an empty region, 50 money and no items bought.
        canvas.busy = false;
        GameState.flags[0] = new byte[4];
        SaveData.instance().money = 50;
        SaveData.instance().items[0] = new int[24];
    }

    /** Presses and releases the key of a game action on the canvas. */
    static void key(final int action) {
        final int code = canvas.getKeyCode(action);
        // The release sets heldKey back to 0, so a frame loop would never repeat this key.
        canvas.keyPressed(code);
        canvas.keyReleased(code);
    }

    /** Presses the soft key that the menu put up with the code. */
    static void soft(final int code) {
        // Device.commands is keyed by Command, so the code has to be found by scanning.
        for (final Enumeration e = Device.commands.keys(); e.hasMoreElements();) {
            final Command command = (Command) e.nextElement();
            if (((Integer) Device.commands.get(command)).intValue() == code) {
                canvas.commandAction(command, canvas);
                return;
            }
        }
        fail("no soft key " + code);
    }

    /** The codes of the soft keys put up, in order. */
    static String queued() {
        // Hashtable order is unspecified; sorting the codes makes the expected string stable.
        final Object[] codes = Device.commands.values().toArray();
        Arrays.sort(codes);
        return Arrays.toString(codes);
    }

    static int step() {
        return menu.update(40);
    }

    static Object get(final String name) throws Exception {
        // setAccessible lets the test read TownMenu's private fields.
        final Field field = TownMenu.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(canvas.menu);
    }

    @Test
    public void buildBuildsTheSelectedSlotOnlyWhenTheMoneyCoversIt() {
        canvas.openMenu(8);
        key(Canvas.RIGHT);
        step();
        // After FIRE on slot 1 the menu stays open one step and ends with 2 on the next, having
        // set the built bit and taken 10 of the 50.
        key(Canvas.FIRE);
        assertEquals(-1, step());
        assertEquals(2, step());
        assertEquals(1, GameState.flags[0][1]);
        assertEquals(40, SaveData.instance().money);

        // With 5 money the same FIRE on slot 2 builds nothing and the menu stays open.
        SaveData.instance().money = 5;
        canvas.openMenu(8);
        key(Canvas.RIGHT);
        step();
        key(Canvas.FIRE);
        assertEquals(-1, step());
        assertEquals(-1, step());
        assertEquals(0, GameState.flags[0][2]);
        assertEquals(5, SaveData.instance().money);

        // While busy the menu keeps returning -1, and it ends on the first step after busy clears.
        canvas.busy = true;
        canvas.openMenu(8);
        key(Canvas.FIRE);
        step();
        key(Canvas.RIGHT);
        assertEquals(-1, step());
        canvas.busy = false;
        assertEquals(2, step());
    }

    @Test
    public void browsingWrapsAndRebuildsTheSlotTexts() throws Exception {
        // Built with upgrade rows one and three set, slot 0 shows "Upgrades: 2 of 3".
        GameState.flags[0][0] = 1 | 2 | 8;
        canvas.openMenu(9);
        assertEquals("Price: 15", get("nameText"));
        assertEquals("Upgrades: 2 of 3", get("detailText"));
        // LEFT from slot 0 wraps round to slot 3, and RIGHT from 3 wraps back to 0.
        key(Canvas.LEFT);
        step();
        assertEquals(new Integer(3), get("selectedIndex"));
        assertEquals("Empty plot", get("nameText"));
        assertEquals("A building can go here", get("detailText"));
        key(Canvas.RIGHT);
        step();
        assertEquals(new Integer(0), get("selectedIndex"));
        // With 5 money the next slot shows "Not enough money" and an empty detail.
        SaveData.instance().money = 5;
        key(Canvas.RIGHT);
        step();
        assertEquals("Not enough money", get("nameText"));
        assertEquals("", get("detailText"));
    }

    @Test
    public void theOfferSellsRowsOfOwnedSlotsUntilItsStockRunsOut() throws Exception {
        GameState.flags[0][2] = 1;
        GameState.flags[0][3] = 1;
        // Region 0 gives stock index 0 << 1 = 0, set to the 2 owned slots.
        canvas.openMenu(15);
        assertEquals(2, GameState.stock[0]);
        key(Canvas.FIRE);
        step();
        step();
        // FIRE on slot 0, which is not owned, leaves the menu in state 0; on owned slot 2 it moves
        // to state 1.
        assertEquals(new Byte((byte) 0), get("state"));
        key(Canvas.RIGHT);
        step();
        key(Canvas.RIGHT);
        step();
        key(Canvas.FIRE);
        step();
        step();
        assertEquals(new Byte((byte) 1), get("state"));
        // UP from row 0 wraps to row 2, and DOWN from 2 wraps to 0.
        key(Canvas.UP);
        step();
        assertEquals(new Integer(2), get("cursorRow"));
        key(Canvas.DOWN);
        step();
        assertEquals(new Integer(0), get("cursorRow"));
        key(Canvas.FIRE);
        step();
        key(Canvas.FIRE);
        step();
        // Buying row 0 sets bit 2, counts item 20 and uses one stock; row 1 then sets bit 4, uses
        // the last stock and ends the menu with 2.
        assertEquals(1 | 2, GameState.flags[0][2]);
        assertEquals(1, SaveData.instance().items[0][20]);
        assertEquals(1, GameState.stock[0]);
        key(Canvas.DOWN);
        step();
        key(Canvas.FIRE);
        assertEquals(-1, step());
        assertEquals(1 | 2 | 4, GameState.flags[0][2]);
        assertEquals(0, GameState.stock[0]);
        assertEquals(2, step());
    }

    @Test
    public void backDoneAndTheTownViewEndTheMenuAsTheyShould() throws Exception {
        GameState.flags[0][0] = 1;
        canvas.openMenu(9);
        key(Canvas.FIRE);
        step();
        step();
        // Code 5 in state 1 goes back to state 0, and in state 0 it ends the menu with 3.
        soft(5);
        assertEquals(-1, step());
        step();
        assertEquals(new Byte((byte) 0), get("state"));
        soft(5);
        assertEquals(3, step());

        canvas.openMenu(15);
        // Code 10 ends the offer with 2, and the stock is 0 afterwards.
        soft(10);
        assertEquals(2, step());
        assertEquals(0, GameState.stock[0]);

        canvas.openMenu(22);
        // In the town view FIRE keeps the menu open in state 0.
        key(Canvas.FIRE);
        assertEquals(-1, step());
        assertEquals(-1, step());
        assertEquals(new Byte((byte) 0), get("state"));
    }

    @Test
    public void eachStatePutsUpItsSoftKeys() {
        canvas.openMenu(8);
        // Each mode and state puts up its own soft key codes; 5 appears in each one checked.
        assertEquals("[5, 40]", queued());
        SaveData.instance().money = 5;
        canvas.openMenu(9);
        assertEquals("[5]", queued());
        SaveData.instance().money = 50;
        GameState.flags[0][0] = 1;
        canvas.openMenu(9);
        assertEquals("[0, 5]", queued());
        canvas.openMenu(15);
        assertEquals("[0, 10]", queued());
        canvas.openMenu(22);
        assertEquals("[5]", queued());
        GameState.flags[0][0] = 1 | 2;
        canvas.openMenu(9);
        key(Canvas.FIRE);
        step();
        step();
        assertEquals("[5]", queued());
        key(Canvas.DOWN);
        step();
        assertEquals("[0, 5]", queued());
    }

    @Test
    public void bothStatesPaintTheSlots() {
        GameState.flags[0][0] = 1;
        canvas.openMenu(9);
        final int[] slots = new int[2];
        // Samples the centres of cells 0 and 1 at 35 % of the height: built slot 0 and empty slot
        // 1 must paint differently, and after FIRE the test expects slot 0's pixel to match slot
        // 1's earlier one.
        final int y = canvas.getHeight() * 35 / 100;
        final int x = canvas.cellWidth >> 1;
        final Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(image.getGraphics());
        image.getRGB(slots, 0, 1, x, y, 1, 1);
        image.getRGB(slots, 1, 1, x + canvas.cellWidth, y, 1, 1);
        assertFalse(slots[0] == slots[1]);
        key(Canvas.FIRE);
        step();
        step();
        final Image rows = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(rows.getGraphics());
        rows.getRGB(slots, 1, 1, x, y, 1, 1);
        assertEquals(slots[0], slots[1]);
    }

    @Test
    public void countOwnedCountsBuiltSlotsAndSetStateEndsTheMenu() {
        GameState.flags[0][1] = 1;
        GameState.flags[0][3] = 1 | 4;
        GameState.flags[0][2] = 4;
        // Only bit 1 counts as owned: slots 1 and 3, not slot 2 with only bit 4, so 2.
        assertEquals(2, TownMenu.countOwned());
        canvas.openMenu(22);
        // Forcing state 3 makes the next step end the menu with 2.
        menu.setState((byte) 3);
        assertEquals(2, step());
    }

    @Test
    public void deviceFormatsLooksUpAndMapsKeys() {
        // {1} takes args[1], "3", and {0} takes args[0], "4"; an id the table lacks gives "".
        assertEquals("3 of 4!", Device.format("{1} of {0}!", new String[] { "4", "3" }));
        assertEquals("", Device.getString(-2));
        // Digit keys pass through unchanged (KEY_NUM7 is 55), UP maps to 50, and -6 has no game
        // action here, so it gives 0.
        assertEquals(55, Device.mapKey(Canvas.KEY_NUM7));
        assertEquals(50, Device.mapKey(canvas.getKeyCode(Canvas.UP)));
        assertEquals(0, Device.mapKey(-6));
    }

    @Test
    public void gameFontWrapsAtSpacesWithinTheWidth() {
        // At the width of "ab cd", adding "ef" would be too wide, "ef longerword" too, and
        // "longerword" stands alone.
        final int width = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL).stringWidth("ab cd");
        final Vector lines = GameState.textFont.wrap("ab cd ef longerword", width);
        assertEquals("[ab cd, ef, longerword]", lines.toString());
    }
}
