// Stand-in for EasyPopup (com.zyyoona7.popup): a popup of a layout on a PopupWindow, shown next
// to an anchor view by YGravity / XGravity plus offsets, with the screen behind it dimmed if
// asked.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class EasyPopup {

    private View contentView;
    private PopupWindow popupWindow;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    private int dimColor = Color.BLACK;

    private ViewGroup dimmedRoot;
    private ColorDrawable dim;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        return this;
    }

    /** Whether the popup takes focus and a touch outside it closes it. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean backgroundDimEnable) {
        this.backgroundDimEnable = backgroundDimEnable;
        return this;
    }

    /** How dark the dim is, 0 to 1. */
    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setDimColor(int dimColor) {
        this.dimColor = dimColor;
        return this;
    }

    /** Makes the popup from the settings; call it before showing. */
    public EasyPopup apply() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                undim();
            }
        });
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Shows the popup by the anchor: yGravity a YGravity and xGravity an XGravity value, then
     * moved by x and y pixels.
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (popupWindow == null) {
            apply();
        }
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        int left = location[0];
        if (xGravity == XGravity.LEFT) {
            left -= width;
        } else if (xGravity == XGravity.RIGHT) {
            left += anchor.getWidth();
        } else {
            // Any other xGravity goes to this centring branch, including EasyPopup's
            // XGravity.ALIGN_LEFT and ALIGN_RIGHT, which the real library uses to line the popup's
            // left or right edge up with the anchor's.
            left += (anchor.getWidth() - width) / 2;
        }
        int top = location[1];
        if (yGravity == YGravity.ABOVE) {
            top -= height;
        } else if (yGravity == YGravity.BELOW) {
            top += anchor.getHeight();
        } else {
            // Likewise, YGravity.ALIGN_TOP and ALIGN_BOTTOM are centred here, whereas EasyPopup
            // lines the popup's top or bottom edge up with the anchor's.
            top += (anchor.getHeight() - height) / 2;
        }

        if (backgroundDimEnable) {
            dim(anchor);
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, left + x, top + y);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private void dim(View anchor) {
        undim();
        View root = anchor.getRootView();
        if (!(root instanceof ViewGroup)) {
            return;
        }
        dimmedRoot = (ViewGroup) root;
        dim = new ColorDrawable(dimColor);
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        dim.setAlpha((int) (255 * Math.max(0f, Math.min(1f, dimValue))));
        dimmedRoot.getOverlay().add(dim);
    }

    private void undim() {
        if (dimmedRoot != null) {
            dimmedRoot.getOverlay().remove(dim);
        }
        dimmedRoot = null;
        dim = null;
    }
}
