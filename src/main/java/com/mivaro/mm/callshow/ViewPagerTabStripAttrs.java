/*
 * Holds an attribute array for a tab strip and the index of each named attribute within it, so
 * values read through this array can be picked by name.
 */
package com.mivaro.mm.callshow;

public final class ViewPagerTabStripAttrs {

    public static final int[] ViewPagerTabStrip = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, };

    /**
     * The indices are not in declaration order. Each must match its entry's position in the array,
     * for example dividerColor at 2.
     */
    public static final int ViewPagerTabStrip_indicatorColor = 0;
    public static final int ViewPagerTabStrip_underlineHeight = 4;
    public static final int ViewPagerTabStrip_underlineColor = 1;
    public static final int ViewPagerTabStrip_scrollOffset = 7;
    public static final int ViewPagerTabStrip_tabPaddingLeftRight = 6;
    public static final int ViewPagerTabStrip_tabBackground = 8;
    public static final int ViewPagerTabStrip_indicatorHeight = 3;
    public static final int ViewPagerTabStrip_dividerPadding = 5;
    public static final int ViewPagerTabStrip_dividerColor = 2;
}
