/**
 * Holds fixed game data as static int and byte arrays, filled once by the static initializer when
 * the class is first initialised. The class has no methods or instance state, so callers index the
 * public fields directly; TownMenu, for one, reads itemPrices for its selected slot. The fields
 * are final only as references, so any element a caller writes changes the table for every later
 * reader. Several tables share row counts or mirror each other's values, so editing one row can
 * require the same edit elsewhere.
 */
public final class GameTables {
    /**
     * sizesA and sizesC hold the same five values but are separate arrays, so editing one leaves
     * the other unchanged.
     */
    public static final int[] sizesA;
    public static final int[] sizesB;
    public static final int[] sizesC;
    public static final int[] sizesD;
    /**
     * costsA and costsB each have seven entries, and all entries within one array are equal.
     */
    public static final int[] costsA;
    public static final int[] costsB;
    /**
     * TownMenu formats itemPrices[selectedIndex] with selectedIndex kept in 0 to 3, so this array
     * needs at least four entries; itemBonuses has the same four-entry length.
     */
    public static final int[] itemPrices;
    public static final int[] itemBonuses;
    public static final int[] levelColorsA;
    public static final int[] levelColorsB;
    public static final int[] levelColorsC;
    /**
     * Two rows of rising thresholds: row 0 has ten steps from 30 to 400, and row 1 has twenty-five
     * steps of 10 running from 10 to 250.
     */
    public static final int[][] levelSteps;
    /**
     * Five rows of three rising amounts each; for example, row 0 goes 400, 1000, 2000.
     */
    public static final int[][] levelRewards;
    public static final int[] colorTable;
    public static final byte[] tierIndices;
    public static final byte[] tierCounts;
    public static final int[] iconColors;
    /**
     * The 46 rows hold one to three entries each, with values from 0 to 21, so readers must take
     * the length from each row; byte elements cannot exceed 127.
     */
    public static final byte[][] buildingSlots;
    public static final byte[][] upgradeCodes;
    public static final byte[] stageCodes;
    public static final byte[] unitCodes;
    public static final byte[] farmCodes;
    public static final byte[] mineCodes;
    public static final byte[] forestCodes;
    /**
     * Five rows of six entries each, where the last row differs from the first four in every even
     * position.
     */
    public static final byte[][] cropTimings;
    public static final int[][] unitStats;
    /**
     * Each of the 11 rows repeats columns 8 and 9 of the same unitStats row with the second
     * value's sign flipped; row 3 is 800, 300 against 800, -300 in unitStats. A change to one
     * table needs the matching change in the other.
     */
    public static final int[][] priceTable;
    /**
     * Five rows growing from one entry to four, with values from 0 to 10.
     */
    public static final byte[][] tierUnlocks;
    public static final int[] pairIndices;
    public static final int[] slotKinds;
    /**
     * Each non-empty row is a flat list of pairs whose first member is 0, 1 or 2. The last two
     * rows have length zero, so a reader must handle empty rows.
     */
    public static final int[][] eventTable;
    /**
     * Sixteen rows of four ints, where the first column ranges from 0 to 7 and the last two
     * columns are -2 in every row.
     */
    public static final int[][] reward4Table;
    
    static {
        sizesA = new int[] { 128, 140, 153, 166, 179 };
        sizesB = new int[] { 76, 76, 76, 89, 102 };
        sizesC = new int[] { 128, 140, 153, 166, 179 };
        sizesD = new int[] { 51, 51, 51, 64, 76 };
        costsA = new int[] { 2200, 2200, 2200, 2200, 2200, 2200, 2200 };
        costsB = new int[] { 2500, 2500, 2500, 2500, 2500, 2500, 2500 };
        itemPrices = new int[] { 15, 10, 20, 35 };
        itemBonuses = new int[] { 50, 25, 5, 100 };
        final int[] timerValues = { 1500, 0, 4000, 10000, 1, 2000 };
        levelColorsA = new int[] { 54, 54, 54, 54 };
        levelColorsB = new int[] { 74, 74, 74, 74 };
        levelColorsC = new int[] { 194, 194, 194, 194 };
        levelSteps = new int[][] { { 30, 60, 90, 120, 150, 200, 250, 300, 350, 400 }, { 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220, 230, 240, 250 } };
        levelRewards = new int[][] { { 400, 1000, 2000 }, { 3000, 5000, 8000 }, { 3000, 6000, 10000 }, { 4000, 7000, 12000 }, { 7000, 11000, 16000 } };
        final int[] frameIdsA = { -2, 524327, -2, 524327, -2, 524327, -2, 524327, -2, 524327, -2, 524327, -2, 524327, -2, 524384 };
        final int[] frameIdsB = { -2, 524384, -2, 524384, -2, 524384, -2, 524384, -2, 524384, -2, 524384, -2, 524384 };
        colorTable = new int[] { 1703963, 1703967, 1703971, 1703975, 1703979 };
        tierIndices = new byte[] { 0, 0, 2, 3 };
        tierCounts = new byte[] { 3, 5, 10, 10, 10 };
        iconColors = new int[] { 10609499, 12443673, 11190263, 16751493, 14005752 };
        buildingSlots = new byte[][] { { 0 }, { 3 }, { 0, 3 }, { 2 }, { 0, 2 }, { 2, 4 }, { 1 }, { 1, 2 }, { 1, 4 }, { 2, 3 }, { 0, 5 }, { 5, 3 }, { 2, 5 }, { 7 }, { 2, 7 }, { 8 }, { 0, 8 }, { 8, 7 }, { 2, 8 }, { 8, 4 }, { 6 }, { 6, 5 }, { 0, 6 }, { 9 }, { 9, 0 }, { 3, 9 }, { 9, 0 }, { 2, 9 }, { 0, 4 }, { 2, 3 }, { 4 }, { 3, 6 }, { 3, 5 }, { 9, 4 }, { 12, 10 }, { 10, 11 }, { 13, 14 }, { 12, 13 }, { 11, 14 }, { 0, 5, 6 }, { 0, 6, 5 }, { 15, 18 }, { 16, 17 }, { 17, 18 }, { 15, 16 }, { 19, 20, 21 } };
        upgradeCodes = new byte[][] { { 29, 2, 23, 4 }, { 27, 29, 2, 26, 10 }, { 24, 4, 9 }, { 9, 2, 11, 0 }, { 16, 24, 26, 12, 32, 25, 5 }, { 2, 4, 10, 16, 22, 28, 2, 2, 45 }, { 16, 24, 26, 11, 2, 2, 12, 32, 31, 27, 5, 2 }, { 16, 24, 26, 11, 2, 2, 12, 32, 31, 27, 5, 2 } };
        stageCodes = new byte[] { 0, 6, 0, 1, 2, 9, 2, 3, 23, 27, 0, 4, 25, 2, 39 };
        unitCodes = new byte[] { 48, 30, 2, 49, 50, 41, 0, 51, 39 };
        farmCodes = new byte[] { 48, 2, 6, 5, 4, 12, 19, 0, 42, 49, 50, 26, 41, 51, 39 };
        mineCodes = new byte[] { 2, 5, 49, 6, 30, 0, 19, 5, 0, 28, 5, 42, 52, 41, 51, 39 };
        forestCodes = new byte[] { 48, 2, 5, 0, 42, 30, 49, 43, 2, 22, 4, 2, 42, 53, 26, 19, 41, 51, 39 };
        cropTimings = new byte[][] { { 5, 34, 10, 35, 15, 36 }, { 5, 34, 10, 35, 15, 36 }, { 5, 34, 10, 35, 20, 36 }, { 5, 34, 10, 35, 20, 36 }, { 25, 37, 30, 38, 35, 35 } };
        unitStats = new int[][] { { 139, 35, 20, 0, 0, 0, 0, 190, 500, -100 }, { 139, 55, 35, 0, 0, 0, 1, 190, 600, -200 }, { 140, 75, 50, 0, 0, 0, 0, 190, 600, -200 }, { 148, 80, 55, 0, 0, 0, 0, 190, 800, -300 }, { 141, 30, 0, 100, 0, 0, 1, 191, 500, -100 }, { 142, 35, 0, 500, 0, 0, 0, 191, 600, -200 }, { 143, 60, 0, 700, 0, 0, 3, 191, 800, -300 }, { 144, 30, 30, 0, 20, 0, 0, 192, 800, -300 }, { 145, 60, 55, 0, 30, 0, 0, 192, 900, -400 }, { 146, 60, 0, 350, 20, 0, 0, 193, 900, -400 }, { 147, 80, 0, 500, 20, 0, 0, 193, 1000, -500 } };
        priceTable = new int[][] { { 500, 100 }, { 600, 200 }, { 600, 200 }, { 800, 300 }, { 500, 100 }, { 600, 200 }, { 800, 300 }, { 800, 300 }, { 900, 400 }, { 900, 400 }, { 1000, 500 } };
        tierUnlocks = new byte[][] { { 0 }, { 0, 4 }, { 1, 2, 5 }, { 3, 6, 7 }, { 3, 8, 9, 10 } };
        final int[] emptyPair = { -1, -1 };
        pairIndices = new int[] { 0, 1 };
        final byte[] pairFlags = { 0, 0 };
        slotKinds = new int[] { 198, 195, 197, 196 };
        eventTable = new int[][] { { 0, 199, 2, 212 }, { 0, 200, 0, 201, 2, 213 }, { 1, 202 }, { 1, 203 }, { 2, 214 }, { 2, 215 }, { 0, 204 }, { 2, 216 }, { 1, 205 }, { 2, 217 }, { 1, 206 }, { 1, 207 }, { 2, 218 }, { 2, 219 }, { 1, 208 }, { 0, 209 }, { 0, 210 }, { 2, 220 }, { 1, 211 }, { 0, 222 }, { 0, 232 }, { 0, 233 }, { 0, 234 }, { 0, 235 }, { 0, 221 }, new int[0], new int[0] };
        reward4Table = new int[][] { { 0, 5, -2, -2 }, { 0, 10, -2, -2 }, { 0, 15, -2, -2 }, { 1, 1, -2, -2 }, { 1, 5, -2, -2 }, { 1, 15, -2, -2 }, { 3, 50, -2, -2 }, { 3, 100, -2, -2 }, { 3, 250, -2, -2 }, { 7, 200, -2, -2 }, { 5, 1500, -2, -2 }, { 6, 3500, -2, -2 }, { 4, 6000, -2, -2 }, { 2, 5, -2, -2 }, { 2, 30, -2, -2 }, { 2, 100, -2, -2 } };
        final int[] rewardFlags = { -1, -2, -1, -2, 0, -2 };
        final int[] rewardPair = { -1, -2 };
    }
}
