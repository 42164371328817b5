/**
 * The player's money and the items bought.
 */
public final class SaveData {
    private static SaveData instance;
    /**
     * The player's money.
     */
    int money;
    /**
     * How many of each item were bought, by [region][item].
     */
    final int[][] items;

    private SaveData() {
        this.money = 50;
        this.items = new int[GameState.flags.length][24];
    }

    /**
     * Gives the one SaveData.
     */
    public static SaveData instance() {
        if (SaveData.instance == null) {
            SaveData.instance = new SaveData();
        }
        return SaveData.instance;
    }

    /**
     * Tells whether the money covers the slot's price.
     */
    public static boolean canAfford(final int region, final int slot) {
        return SaveData.instance().money >= GameTables.itemPrices[slot];
    }

    /**
     * Tells whether the slot's built bit is set.
     */
    public boolean isBuilt(final int region, final int slot) {
        return (GameState.flags[region][slot] & 0x1) != 0x0;
    }

    /**
     * Tells whether the slot is owned, which it is once built.
     */
    public boolean isOwned(final int region, final int slot) {
        return this.isBuilt(region, slot);
    }

    /**
     * Pays the slot's price and sets its built bit in the current region.
     */
    public void markBuilt(final int slot) {
        this.money -= GameTables.itemPrices[slot];
        GameState.flags[Region.current][slot] |= 0x1;
    }

    /**
     * Counts one more of the item for the region.
     */
    public void addItem(final int region, final int item) {
        ++this.items[region][item];
    }

    /**
     * Gives the number of slots built in the current region, at most 3.
     */
    public int currentLevel() {
        return Math.min(TownMenu.countOwned(), 3);
    }
}
