/*
 * Runs a town screen that shows four building slots for the current region and, for an owned slot,
 * three upgrade rows that can each be bought once. The canvas passes raw key events to handleKey,
 * which only records bit masks and a pending command code. update consumes that input once per
 * frame, applies any queued state change, and returns -1 to keep running, 2 when finished or 3
 * when closed. paint draws whichever state is current. open must run before update or paint,
 * because it builds the panels, title and tick sprite those methods use.
 */
import javax.microedition.lcdui.Graphics;

public final class TownMenu {
    private GameCanvas canvas;
    /**
     * Menu kind passed to open: 8, 9, 15 and 22 choose titles, hints and what confirm does, while
     * any other value gets title 0 and no confirm action in the slot list.
     */
    private byte mode;
    /**
     * State 0 is the slot list and 1 the upgrade rows of the selected slot; 2 forwards to 3, and 3
     * ends the menu. pendingState holds the next state until update can apply it.
     */
    private byte state;
    private byte pendingState;
    /**
     * Milliseconds left before pendingState is applied. Every assignment in this class sets it to
     * 0, so a switch happens on the next update that finds the canvas idle.
     */
    private int timer;
    /**
     * Flag bit for each upgrade row, indexed by cursorRow: row 0 uses 2, row 1 uses 4 and row 2
     * uses 8.
     */
    private static final byte[] slotMasks;
    /**
     * Item granted per purchase, three per slot, read at cursorRow + selectedIndex * 3; slot 2,
     * row 1 gives index 7 and item 21.
     */
    private static final int[] upgradeItems;
    /**
     * String ids by position: 0 to 3 are titles, 4 and 5 format patterns and 6 to 8 status texts,
     * while 9 plus the slot index names a slot. Positions 13 to 15 and 16 to 18 are row labels,
     * and 19 to 21 and 22 to 24 are row descriptions; the second set of each pair is for slot 2.
     */
    private static final int[] labelIds;
    private String title;
    private int selectedIndex;
    private int cursorRow;
    /**
     * lastRow and lastIndex record the row and slot whose texts were last built; -1 forces a
     * rebuild on the next update.
     */
    private int lastRow;
    private int lastIndex;
    private MenuPanel infoPanel;
    private String nameText;
    private String detailText;
    private MenuPanel menuPanel;
    /**
     * Bit 1 is mapped code 52, 2 is 54, 4 is 50, 8 is 56 and 16 is 53. keysPressed keeps a press
     * until clearInput even if the key was released in between.
     */
    private int keysDown;
    private int keysPressed;
    private int keysReleased;
    private int digitMask;
    /**
     * Command code from a type 3 event, or -1 when there is none; update handles it before any key
     * bits.
     */
    private int pendingKey = -1;
    private static final int titleY;
    private static final int listY;
    private static final int marginX;
    private static final int listBottom;
    private static final int rowLabelY;
    private static final int panelBottom;
    private static final int labelWidth;
    /**
     * Centre x of slot 0 when four cells are centred on screen, set in open.
     */
    private int baseX;
    // Horizontal scroll of the slot row, fixed point with 7 fractional bits
    private int scrollOffset;
    private Sprite sprite;
    /**
     * Static, so shared by every instance; paint draws nothing while it is false.
     */
    private static boolean visible;
    public static boolean exitRequested;

    public TownMenu(final GameCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Resets cursor, scroll and state, picks the title and screen for the mode, then builds a
     * one-line menu panel with the slot name and a two-line info panel that update fills later. In
     * mode 8 the cursor starts at the saved current level instead of slot 0.
     */
    public final void open(final int mode) {
        TownMenu.visible = true;
        this.mode = (byte)mode;
        this.state = 0;
        this.pendingState = this.state;
        this.cursorRow = 0;
        this.lastIndex = -1;
        this.lastRow = -1;
        this.scrollOffset = 0;
        this.selectedIndex = 0;
        byte labelIndex;
        if (this.mode == 9) {
            this.canvas.setScreen(12);
            labelIndex = 1;
        }
        else if (this.mode == 8) {
            this.canvas.setScreen(9);
            labelIndex = 0;
            this.selectedIndex = SaveData.instance().currentLevel();
        }
        else if (this.mode == 15) {
            labelIndex = 2;
        }
        else if (this.mode == 22) {
            labelIndex = 3;
        }
        else {
            labelIndex = 0;
        }
        this.title = Device.getString(TownMenu.labelIds[labelIndex]);
        // For a 240-pixel screen and 50-pixel cells, (240 - 200) >> 1 = 20, plus 25, which centres
        // slot 0 at x 45.
        this.baseX = (Device.screenWidth() - 4 * this.canvas.cellWidth >> 1) + (this.canvas.cellWidth >> 1);
        (this.menuPanel = new MenuPanel()).configure(1, 1, 1);
        this.menuPanel.setHeader(GameState.titleFont, Layout.padding, Layout.padding);
        this.menuPanel.addItem(0, 1, Device.getString(TownMenu.labelIds[9 + this.selectedIndex]), null, -1);
        this.menuPanel.setAlign(2);
        this.menuPanel.setBounds(TownMenu.marginX, TownMenu.listBottom, Device.screenWidth() - (TownMenu.marginX << 1), Device.screenHeight() - TownMenu.listBottom);
        (this.infoPanel = new MenuPanel()).configure(1, 2, 1);
        this.infoPanel.setFonts(GameState.textFont, GameState.textFont, GameState.textFont);
        this.infoPanel.addItem(0, 1, "", null, -1);
        this.infoPanel.addItem(1, 1, "", null, -1);
        this.infoPanel.setAlign(2);
        this.infoPanel.setSize(Device.screenWidth() - (TownMenu.marginX << 1), 70, false);
        this.sprite = SpriteLoader.load(589917);
        this.refreshHint();
    }

    /**
     * Only records input for update to act on. Type 0 sets the key's bits, type 1 clears its held
     * bit and marks it released, type 3 stores a command code, and other types are ignored. A key
     * whose mapped code is unlisted yields bit 0, so only its digit bit can change.
     */
    public final void handleKey(final int key, final int type) {
        if (type == 0 || type == 1) {
            int bit = 0;
            switch (Device.mapKey(key)) {
                case 52: {
                    bit = 1;
                    break;
                }
                case 54: {
                    bit = 2;
                    break;
                }
                case 56: {
                    bit = 8;
                    break;
                }
                case 50: {
                    bit = 4;
                    break;
                }
                case 53: {
                    bit = 16;
                    break;
                }
            }
            if (type == 0) {
                this.keysDown |= bit;
                this.keysPressed |= bit;
                // Each digit key 0..9 holds its own bit, so '7' (code 55) sets bit 7.
                if (key >= 48 && key <= 57) {
                    this.digitMask |= 1 << key - 48;
                }
            }
            else {
                // Release clears only keysDown, so a press still present in keysPressed counts
                // once in update.
                this.keysDown &= ~bit;
                this.keysReleased |= bit;
                if (key >= 48 && key <= 57) {
                    this.digitMask &= ~(1 << key - 48);
                }
            }
        }
        else if (type == 3) {
            this.pendingKey = key;
        }
    }

    /**
     * Each frame runs four steps: apply a pending state switch, turn at most one input into an
     * action, do the current state's work, then tick the panel and scroll the slot row.
     */
    public final int update(final int elapsed) {
        boolean closed = false;
        // A switch waits while the canvas is busy or a dialog is open, and the timer only counts
        // down once both are clear.
        if (this.pendingState != this.state && !this.canvas.isBusy() && !this.canvas.isDialogOpen()) {
            if (this.timer > 0) {
                this.timer -= elapsed;
            }
            if (this.timer <= 0) {
                GameState.dirty = true;
                this.state = this.pendingState;
                // Returning to the list puts the panel back below listBottom and clears lastIndex
                // so the slot texts are rebuilt.
                if (this.state == 0) {
                    this.menuPanel.setBounds(TownMenu.marginX, TownMenu.listBottom, Device.screenWidth() - (TownMenu.marginX << 1), Device.screenHeight() - TownMenu.listBottom);
                    this.lastIndex = -1;
                }
                else if (this.state == 1) {
                    this.canvas.setScreen(13);
                    this.menuPanel.setBounds(TownMenu.marginX, TownMenu.panelBottom, Device.screenWidth() - (TownMenu.marginX << 1), Device.screenHeight() - TownMenu.panelBottom);
                    this.lastRow = -1;
                }
                this.refreshHint();
            }
        }
        boolean confirmed = false;
        // The else-if chain handles one input per frame: pendingKey first, then select, up, down,
        // right and left. Each branch calls clearInput, which also wipes keysDown, so a held key
        // acts once until handleKey records it again.
        if (this.timer <= 0) {
            if (this.pendingKey != -1) {
                // Code 5 backs out. With exitRequested set it closes everything and returns 3;
                // otherwise it closes an open dialog or hides the menu, and from the upgrade view
                // it returns to the slot list instead of closing.
                if (this.pendingKey == 5) {
                    closeMenu: {
                        if (TownMenu.exitRequested) {
                            this.canvas.closeDialog();
                            TownMenu.exitRequested = false;
                            TownMenu.visible = false;
                            this.clearInput();
                            Device.resetBuffer();
                            this.menuPanel = null;
                            this.infoPanel = null;
                        }
                        else {
                            if (this.canvas.isDialogOpen()) {
                                this.canvas.closeDialog();
                            }
                            else {
                                TownMenu.visible = false;
                            }
                            this.clearInput();
                            // Visible is set again and the break skips the return, so the menu
                            // stays open and switches back to the list.
                            if (this.state == 1) {
                                this.timer = 0;
                                this.pendingState = 0;
                                TownMenu.visible = true;
                                break closeMenu;
                            }
                            Device.resetBuffer();
                            this.menuPanel = null;
                            this.infoPanel = null;
                        }
                        confirmed = (closed = true);
                    }
                    if (closed) {
                        return 3;
                    }
                }
                else if (this.pendingKey == 10) {
                    this.clearInput();
                    if (this.mode == 15) {
                        // Stock holds two entries per region and this uses the even one, so region
                        // 3 reads index 6.
                        GameState.stock[Region.current << 1] = 0;
                        Device.resetBuffer();
                        this.menuPanel = null;
                        this.infoPanel = null;
                        return 2;
                    }
                }
                else if (this.pendingKey != 27) {
                    // Codes 0, 40 and 1 count as confirm, the same as the select key.
                    if (this.pendingKey == 0 || this.pendingKey == 40 || this.pendingKey == 1) {
                        this.clearInput();
                        confirmed = true;
                    }
                }
                else {
                    this.clearInput();
                }
            }
            else if ((this.keysDown & 0x10) != 0x0 || (this.keysPressed & 0x10) != 0x0) {
                confirmed = true;
                this.clearInput();
                this.keysPressed &= ~0x10;
            }
            else if ((this.keysDown & 0x4) != 0x0 || (this.keysPressed & 0x4) != 0x0) {
                // Up and down move the row cursor only in state 1, wrapping between 0 and 2.
                if (this.state == 1) {
                    int cursorRow = this.cursorRow - 1;
                    if (cursorRow < 0) {
                        cursorRow = 2;
                    }
                    this.cursorRow = cursorRow;
                    this.refreshHint();
                }
                this.clearInput();
            }
            else if ((this.keysDown & 0x8) != 0x0 || (this.keysPressed & 0x8) != 0x0) {
                if (this.state == 1) {
                    int cursorRow = this.cursorRow + 1;
                    if (cursorRow >= 3) {
                        cursorRow = 0;
                    }
                    this.cursorRow = cursorRow;
                    this.refreshHint();
                }
                this.clearInput();
            }
            else if ((this.keysDown & 0x2) != 0x0 || (this.keysPressed & 0x2) != 0x0) {
                // Right and left move the slot only in the list, wrapping between 3 and 0.
                if (this.state == 0) {
                    int selectedIndex = this.selectedIndex + 1;
                    if (selectedIndex >= 4) {
                        selectedIndex = 0;
                    }
                    this.selectedIndex = selectedIndex;
                    GameCanvas.nextDownDelay = 300;
                }
                this.clearInput();
            }
            else if ((this.keysDown & 0x1) != 0x0 || (this.keysPressed & 0x1) != 0x0) {
                if (this.state == 0) {
                    int selectedIndex = this.selectedIndex - 1;
                    if (selectedIndex < 0) {
                        selectedIndex = 3;
                    }
                    this.selectedIndex = selectedIndex;
                    GameCanvas.nextUpDelay = 300;
                }
                this.clearInput();
            }
        }
        if (confirmed) {
            this.canvas.requestRepaint();
            // In the list, mode 22 does nothing on confirm. Modes 9 and 15 open the upgrade view
            // at once for an owned slot, and mode 8 builds an unbuilt, affordable slot and then
            // ends the menu through state 3.
            if (this.state == 0) {
                if (this.mode != 22) {
                    if (this.mode != 9 && this.mode != 15) {
                        if (this.mode == 8) {
                            if (!SaveData.instance().isBuilt(Region.current, this.selectedIndex) && SaveData.canAfford(Region.current, this.selectedIndex)) {
                                SaveData.instance().markBuilt(this.selectedIndex);
                                this.infoPanel = null;
                                this.timer = 0;
                                this.menuPanel = null;
                                this.pendingState = 3;
                                this.canvas.setScreen(10);
                            }
                            // In mode 8 a busy canvas after confirm also ends the menu, even when
                            // nothing was built.
                            if (this.canvas.isBusy()) {
                                this.menuPanel = null;
                                this.pendingState = 3;
                            }
                        }
                    }
                    else if (SaveData.instance().isOwned(Region.current, this.selectedIndex)) {
                        this.timer = 0;
                        this.pendingState = 1;
                    }
                }
            }
            else if (this.state == 1 && (GameState.flags[Region.current][this.selectedIndex] & TownMenu.slotMasks[this.cursorRow]) == 0x0) {
                GameState.flags[Region.current][this.selectedIndex] |= TownMenu.slotMasks[this.cursorRow];
                SaveData.instance().addItem(Region.current, TownMenu.upgradeItems[this.cursorRow + this.selectedIndex * TownMenu.slotMasks.length]);
                GameState.stock[Region.current << 1]--;
                if (GameState.stock[Region.current << 1] <= 0 || !GameCanvas.isActionActive(14)) {
                    this.timer = 0;
                    this.pendingState = 3;
                }
                this.refreshHint();
            }
        }
        switch (this.state) {
            case 0: {
                // Texts are rebuilt only when the selection changes, not on every frame, and not
                // once a close has dropped the panels.
                if (this.lastIndex != this.selectedIndex && this.menuPanel != null) {
                    this.menuPanel.setText(0, "");
                    // Unaffordable slots show label 8, affordable but unbuilt slots show labels 6
                    // and 7, and built slots show the price and how many upgrades are bought. Only
                    // a built slot also gets its name in the menu panel.
                    if (SaveData.canAfford(Region.current, this.selectedIndex)) {
                        if (SaveData.instance().isBuilt(Region.current, this.selectedIndex)) {
                            this.menuPanel.setText(0, Device.getString(TownMenu.labelIds[9 + this.selectedIndex]));
                            final String priceText = Device.format(Device.getString(TownMenu.labelIds[4]), new String[] { "" + GameTables.itemPrices[this.selectedIndex] });
                            this.infoPanel.setText(0, priceText);
                            // nameText and detailText keep copies of the info lines for paint to
                            // draw under the icon.
                            this.nameText = priceText;
                            // Counts the three slotMasks bits: flags 10 has bits 8 and 2 set,
                            // which gives "2" of "3".
                            int upgradeCount = 0;
                            if ((GameState.flags[Region.current][this.selectedIndex] & 0x8) != 0x0) {
                                ++upgradeCount;
                            }
                            if ((GameState.flags[Region.current][this.selectedIndex] & 0x4) != 0x0) {
                                ++upgradeCount;
                            }
                            if ((GameState.flags[Region.current][this.selectedIndex] & 0x2) != 0x0) {
                                ++upgradeCount;
                            }
                            final String upgradeText = Device.format(Device.getString(TownMenu.labelIds[5]), new String[] { "" + upgradeCount, "3" });
                            this.infoPanel.setText(1, upgradeText);
                            this.detailText = upgradeText;
                        }
                        else {
                            this.infoPanel.setText(0, Device.getString(TownMenu.labelIds[6]));
                            this.infoPanel.setText(1, Device.getString(TownMenu.labelIds[7]));
                            this.nameText = Device.getString(TownMenu.labelIds[6]);
                            this.detailText = Device.getString(TownMenu.labelIds[7]);
                        }
                    }
                    else {
                        this.infoPanel.setText(0, Device.getString(TownMenu.labelIds[8]));
                        this.infoPanel.setText(1, "");
                        this.nameText = Device.getString(TownMenu.labelIds[8]);
                        this.detailText = "";
                    }
                    this.lastIndex = this.selectedIndex;
                    this.refreshHint();
                }
                if (this.infoPanel != null) {
                    this.infoPanel.tick(elapsed);
                }
                break;
            }
            case 1: {
                if (this.lastRow != this.cursorRow) {
                    this.lastRow = this.cursorRow;
                    // Slot 2 reads its own set of row descriptions.
                    if (this.selectedIndex == 2) {
                        this.menuPanel.setText(0, Device.getString(TownMenu.labelIds[22 + this.cursorRow]));
                    }
                    else {
                        this.menuPanel.setText(0, Device.getString(TownMenu.labelIds[19 + this.cursorRow]));
                    }
                }
                break;
            }
            case 2: {
                // State 2 only forwards to 3, which the next idle update applies.
                this.pendingState = 3;
                break;
            }
            case 3: {
                // Drops the panels, clears any stock left in mode 15, and returns 2.
                this.menuPanel = null;
                this.infoPanel = null;
                if (this.mode == 15 && GameState.stock[Region.current << 1] > 0) {
                    GameState.stock[Region.current << 1] = 0;
                }
                return 2;
            }
        }
        if (this.menuPanel != null) {
            // The panel is marked for refresh every frame, not only when its text changes.
            this.menuPanel.needsRefresh = true;
            this.menuPanel.tick(elapsed);
        }
        // Scroll the slot row so the selected slot stays on screen
        final int slotX = (this.scrollOffset >> 7) + this.baseX + this.canvas.cellWidth * this.selectedIndex;
        // Past the right edge the row scrolls left by 50 units per millisecond, so 40 ms moves it
        // 2000 units or 15 pixels. It stops at minOffset, where slotX equals screenWidth - baseX
        // exactly.
        if (slotX > Device.screenWidth() - this.baseX) {
            this.scrollOffset -= elapsed * 50;
            final int minOffset = Device.screenWidth() - (this.baseX << 1) - this.canvas.cellWidth * this.selectedIndex << 7;
            if (this.scrollOffset < minOffset) {
                this.scrollOffset = minOffset;
            }
        }
        else if (slotX < this.baseX) {
            // Before the left edge the row scrolls back right, but never past 0, the unscrolled
            // position.
            this.scrollOffset += elapsed * 50;
            if (this.scrollOffset > 0) {
                this.scrollOffset = 0;
            }
        }
        return -1;
    }

    /**
     * Counts the owned slots among 0 to 3 in the current region, giving a result from 0 to 4.
     */
    public static int countOwned() {
        byte count = 0;
        for (byte slot = 0; slot < 4; ++slot) {
            if (SaveData.instance().isOwned(Region.current, slot)) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Resets and refills the command queue with the codes update accepts in pendingKey: 5 back, 0
     * or 40 confirm and 10 leave. While the canvas is busy it returns before the reset, so the old
     * queue stays.
     */
    private void refreshHint() {
        if (this.canvas.isBusy()) {
            return;
        }
        Device.resetBuffer();
        if (this.mode == 22) {
            if (this.state != 2) {
                Device.queue(5, 0);
            }
            return;
        }
        if (this.state == 0) {
            if (this.mode == 15) {
                // Mode 15 offers confirm only for a built, affordable slot while action 14 is
                // active, and then adds 10.
                if (GameCanvas.isActionActive(14) && SaveData.canAfford(Region.current, this.selectedIndex) && SaveData.instance().isBuilt(Region.current, this.selectedIndex)) {
                    Device.queue(0, 0);
                }
                Device.queue(10, 0);
                return;
            }
            if (!SaveData.canAfford(Region.current, this.selectedIndex)) {
                Device.queue(5, 0);
                return;
            }
            if (SaveData.instance().isBuilt(Region.current, this.selectedIndex)) {
                // Confirm is offered for a built slot only in mode 9, which matches update, where
                // mode 8 confirm needs an unbuilt slot.
                if (this.mode == 9) {
                    Device.queue(0, 0);
                }
                Device.queue(5, 0);
                return;
            }
            if (this.mode == 8) {
                Device.queue(40, 0);
                Device.queue(5, 0);
                return;
            }
            if (this.mode == 9 || this.mode == 15) {
                Device.queue(5, 0);
                return;
            }
        }
        else if (this.state == 1) {
            // In the upgrade view, confirm appears only for a row not yet bought, and back only
            // when no switch is timed.
            if ((GameState.flags[Region.current][this.selectedIndex] & TownMenu.slotMasks[this.cursorRow]) == 0x0) {
                Device.queue(0, 0);
            }
            if (this.timer <= 0) {
                Device.queue(5, 0);
            }
        }
    }

    /**
     * Drops the pending command and all key bits, but keeps digitMask.
     */
    private void clearInput() {
        this.pendingKey = -1;
        this.keysDown = 0;
        this.keysPressed = 0;
        this.keysReleased = 0;
    }

    /**
     * Draws the title, then either the slot list or the upgrade view for the current state.
     */
    public final void paint(final Graphics graphics) {
        if (!TownMenu.visible) {
            return;
        }
        GameCanvas.drawBackground(graphics);
        this.canvas.drawTitle(graphics, TownMenu.titleY, this.title);
        if (this.state == 0) {
            if (this.timer > 0 && this.pendingState == 1) {
                final int offset = this.selectedIndex * this.canvas.cellWidth * this.timer / 0;
                this.canvas.drawSlot(this.selectedIndex, GameState.flags[Region.current][this.selectedIndex], this.baseX + offset, TownMenu.listY, false, true, true);
                return;
            }
            // While a switch to state 2 is pending with time left, only the background and title
            // are drawn.
            if (this.timer > 0 && this.pendingState == 2) {
                return;
            }
            // Slot height is seven eighths of sprite 5's height: a 40-pixel sprite gives 40 - 5 =
            // 35, and the name then sits 35 - 8 = 27 pixels below the icon.
            final int slotHeight = this.canvas.sprites[5].getHeight() - (this.canvas.sprites[5].getHeight() >> 3);
            for (byte slot = 0; slot < 4; ++slot) {
                this.canvas.drawSlot(slot, GameState.flags[Region.current][slot], (this.scrollOffset >> 7) + this.baseX + slot * this.canvas.cellWidth, TownMenu.listY, false, true, slot == this.selectedIndex);
            }
            final int iconY = TownMenu.listY + slotHeight;
            GameCanvas.drawSprite(graphics, this.canvas.icons[this.selectedIndex], Device.screenWidth() >> 1, iconY, 0, true, true, false);
            final int nameY = iconY + (slotHeight - (slotHeight >> 2));
            GameState.textFont.drawString(graphics, this.nameText, Device.screenWidth() >> 1, nameY, 17);
            final int detailTextY = nameY + GameState.textFont.getHeight();
            GameState.textFont.drawWrapped(graphics, this.detailText, Device.screenWidth() >> 1, detailTextY, 17, Device.screenWidth() - 8);
            final int panelY = detailTextY + GameState.textFont.getHeight();
            // The panel follows the text when the text ends above listBottom; otherwise it keeps
            // the bounds set in open or update.
            if (this.menuPanel != null) {
                if (panelY < TownMenu.listBottom) {
                    this.menuPanel.paintAt(graphics, TownMenu.marginX, panelY);
                }
                else {
                    this.menuPanel.paint(graphics);
                }
            }
        }
        else if (this.state == 1) {
            // Rows are one and a half title-font lines apart, which is 24 pixels for a 16-pixel
            // font.
            final int rowHeight = GameState.titleFont.getHeight() + (GameState.titleFont.getHeight() >> 1);
            if (this.timer > 0 && this.pendingState == 0) {
                final int offset = this.selectedIndex * this.canvas.cellWidth * (0 - this.timer) / 0;
                this.canvas.drawSlot(this.selectedIndex, GameState.flags[Region.current][this.selectedIndex], this.baseX + offset, TownMenu.listY, false, true, true);
                return;
            }
            // Preview the slot with the highlighted upgrade applied
            byte previewFlags = GameState.flags[Region.current][this.selectedIndex];
            if ((GameState.flags[Region.current][this.selectedIndex] & TownMenu.slotMasks[this.cursorRow]) == 0x0) {
                previewFlags |= TownMenu.slotMasks[this.cursorRow];
            }
            this.canvas.drawSlot(this.selectedIndex, previewFlags, this.baseX, TownMenu.listY, false, true, true);
            final int labelX = this.baseX + this.canvas.sprites[5].getWidth();
            for (byte row = 0; row < 3; ++row) {
                final int labelY = TownMenu.rowLabelY + row * rowHeight;
                if (this.selectedIndex == 2) {
                    GameCanvas.drawLabel(graphics, Device.getString(TownMenu.labelIds[row + 16]), labelX, labelY, TownMenu.labelWidth, false, false, row == this.cursorRow);
                }
                else {
                    GameCanvas.drawLabel(graphics, Device.getString(TownMenu.labelIds[row + 13]), labelX, labelY, TownMenu.labelWidth, false, false, row == this.cursorRow);
                }
                // Bought rows get the tick sprite that open loaded.
                if ((GameState.flags[Region.current][this.selectedIndex] & TownMenu.slotMasks[row]) != 0x0) {
                    this.sprite.drawAt(labelX, labelY);
                }
            }
            if (this.menuPanel != null) {
                this.menuPanel.paint(graphics);
            }
        }
    }

    /**
     * Lets other code queue a state, which update applies once the canvas is idle and the timer
     * has run out.
     */
    public final void setState(final byte pendingState) {
        this.pendingState = pendingState;
    }

    static {
        // Layout positions are fractions of the screen size, read once at class load. On a
        // 320-pixel-tall screen, listY is 112, panelBottom 160 and listBottom 224.
        slotMasks = new byte[] { 2, 4, 8 };
        upgradeItems = new int[] { 2, 3, 5, 8, 9, 11, 20, 21, 23, 14, 15, 17 };
        labelIds = new int[] { 164, 165, 166, 167, 168, 170, 171, 172, 173, -2, -2, -2, -2, 174, 175, 176, 177, 178, 179, 180, 181, 182, 183, 184, 169, -2 };
        titleY = Device.screenHeight() >> 6;
        listY = Device.screenHeight() * 35 / 100;
        marginX = Device.screenWidth() >> 6;
        listBottom = Device.screenHeight() * 70 / 100;
        rowLabelY = Device.screenHeight() * 18 / 100;
        panelBottom = Device.screenHeight() * 50 / 100;
        labelWidth = Device.screenWidth() >> 1;
        // Visible starts true before any call to open.
        TownMenu.visible = true;
    }
}
