/*
 * Groups drawable resource ids into public static int arrays and builds thirteen category arrays
 * from them during static initialisation. Eleven category arrays are the same array objects as the
 * groups they name, so writing into either one changes both. category1Icons and category10Icons
 * are fresh copies from join, with calculator icons appended.
 */
package app.core;

/**
 * 图标资源 ID 数组
 */
public class IconResources {

    /**
     * Only entries 0 to 2 are read in this class; join appends them to menuIconIds and
     * unitIconIds.
     */
    public static int[] calcIconIds = {2131231082, 2131231092, 2131231147, 2131231058, 2131231087, 2131231135, 2131231124,
            2131231075, 2131231112, 2131231051, 2131231108, 2131231518};

    public static int[] menuIconIds = {2131231045, 2131231078, 2131231085, 2131231077, 2131231084, 2131231079, 2131231086,
            2131231048};

    public static int[] pipeIconIds = {2131231080, 2131231100, 2131231098, 2131231093, 2131231096, 2131231097, 2131231094,
            2131231095, 2131231099};

    public static int[] toolIconIds = {2131231158, 2131231153, 2131231150, 2131231148, 2131231149, 2131231151, 2131231152,
            2131231154, 2131231155, 2131231156, 2131231157};

    public static int[] shapeIconIds = {2131231074, 2131231072, 2131231061, 2131231059, 2131231060, 2131231062, 2131231063,
            2131231073, 2131231071, 2131231069, 2131231066, 2131231064, 2131231065, 2131231067, 2131231068, 2131231070};

    public static int[] arrowIconIds = {2131231088, 2131231089, 2131231090, 2131231091};

    public static int[] signIconIds = {2131231121, 2131231122, 2131231123};

    public static int[] sizeIconIds = {2131231146, 2131231136, 2131231137, 2131231138, 2131231139, 2131231141, 2131231142,
            2131231143, 2131231144, 2131231145, 2131231140};

    public static int[] stateIconIds = {2131231125, 2131231126, 2131231127, 2131231128, 2131231130, 2131231131, 2131231132,
            2131231133, 2131231134, 2131231129};

    public static int[] tabIconIds = {2131230917, 2131230918, 2131231076};

    public static int[] unitIconIds = {2131231101, 2131231112, 2131231113, 2131231114, 2131231115, 2131231116, 2131231117,
            2131231118, 2131231119, 2131231120, 2131231102, 2131231103, 2131231104, 2131231105, 2131231107, 2131231106,
            2131231110, 2131231111, 2131231108, 2131231109};

    public static int[] dialogIconIds = {2131231049, 2131231050, 2131231051, 2131231052, 2131231053, 2131231054, 2131231055,
            2131231056, 2131231057};

    /**
     * The first two entries are the same id, so those two positions show one icon.
     */
    public static int[] dotIconIds = {2131231046, 2131231046, 2131231081, 2131231047};

    public static int[] badgeIconIds = {2131230962};

    /**
     * The icons of HomeFragment's 13 categories, one per name of the category's grid: the arrays
     * above in order, category 1 and 10 with the calculator icons that their extra names take.
     */
    public static int[] category1Icons = join(menuIconIds, calcIconIds[0]);
    public static int[] category2Icons = pipeIconIds;
    public static int[] category3Icons = toolIconIds;
    public static int[] category4Icons = shapeIconIds;
    public static int[] category5Icons = arrowIconIds;
    public static int[] category6Icons = signIconIds;
    public static int[] category7Icons = sizeIconIds;
    public static int[] category8Icons = stateIconIds;
    public static int[] category9Icons = tabIconIds;
    /**
     * Static fields initialise in textual order, so every array above is set before join reads it.
     */
    public static int[] category10Icons = join(unitIconIds, calcIconIds[1], calcIconIds[2]);
    public static int[] category11Icons = dialogIconIds;
    public static int[] category12Icons = dotIconIds;
    public static int[] category13Icons = badgeIconIds;

    /**
     * Arrays.copyOf makes a longer array padded with zeros, and arraycopy overwrites that tail
     * with the extra ids. menuIconIds plus one extra gives 9 entries, and unitIconIds plus two
     * gives 22. The source array is left unchanged.
     */
    private static int[] join(int[] icons, int... more) {
        int[] joined = java.util.Arrays.copyOf(icons, icons.length + more.length);
        System.arraycopy(more, 0, joined, icons.length, more.length);
        return joined;
    }
}
