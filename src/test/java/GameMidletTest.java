/*
 * Starts GameMidlet on MicroEmulator's headless launcher and plays it as a player would: it waits
 * for the mode list, selects an entry, holds RIGHT until the canvas's own frame loop has moved the
 * selection to at least 2, then presses the soft key coded 5 and expects the same list back.
 * TownMenuTest's static canvas and its get and soft helpers are reused on this MIDlet's canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.List;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The start as a player meets it: MicroEmulator starts GameMidlet, whose frame loop runs.
 */
public class GameMidletTest {
    /** Waits up to two seconds for the display to show a displayable of the type. */
    static Object waitFor(final Display display, final Class type) throws InterruptedException {
        // 100 tries of 20 ms give about two seconds; on timeout the cast of whatever is current
        // fails instead of returning the wrong displayable.
        for (int tries = 0; tries < 100 && !type.isInstance(display.getCurrent()); ++tries) {
            Thread.sleep(20);
        }
        return type.cast(display.getCurrent());
    }

    @Test
    public void theListOpensTheMenuWhoseLoopMovesAHeldKeyAndEndsIt() throws Exception {
        Headless.main(new String[] { "--appclassloader", "system", "GameMidlet" });
        final GameMidlet midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
        final Display display = Display.getDisplay(midlet);
        final List list = (List) waitFor(display, List.class);
        assertEquals(4, list.size());
        assertEquals("Upgrade offer", list.getString(2));
        midlet.commandAction(List.SELECT_COMMAND, list);
        final GameCanvas canvas = (GameCanvas) waitFor(display, GameCanvas.class);
        TownMenuTest.canvas = canvas;
        final int right = canvas.getKeyCode(Canvas.RIGHT);
        canvas.keyPressed(right);
        // keyPressed hands the press to the menu once; any further move has to come from run,
        // which repeats the held key when nextDownDelay counts down to zero.
        for (int tries = 0; tries < 100 && ((Integer) TownMenuTest.get("selectedIndex")).intValue() < 2; ++tries) {
            Thread.sleep(20);
        }
        canvas.keyReleased(right);
        assertTrue(((Integer) TownMenuTest.get("selectedIndex")).intValue() >= 2);
        TownMenuTest.soft(5);
        waitFor(display, List.class);
        assertEquals(list, display.getCurrent());
    }
}
