// Stand-in for EasyPopup's XGravity (com.zyyoona7.popup): where a popup goes left and right,
// against its anchor. The screens pass the values as numbers.
package com.zyyoona7.popup;

public final class XGravity {

    /** Centred on the anchor's middle. */
    public static final int CENTER = 0;
    /** Left of the anchor, touching its left edge. */
    public static final int LEFT = 1;
    /** Right of the anchor, touching its right edge. */
    public static final int RIGHT = 2;

    private XGravity() {
    }
}
