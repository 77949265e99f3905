// Stand-in for EasyPopup's YGravity (com.zyyoona7.popup): where a popup goes up and down,
// against its anchor. The screens pass the values as numbers.
package com.zyyoona7.popup;

public final class YGravity {

    /** Centred on the anchor's middle. */
    public static final int CENTER = 0;
    /** Over the anchor, touching its top. */
    public static final int ABOVE = 1;
    /** Under the anchor, touching its bottom. */
    public static final int BELOW = 2;

    private YGravity() {
    }
}
