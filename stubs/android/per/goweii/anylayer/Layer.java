// Stand-in for AnyLayer's Layer (per.goweii.anylayer): a dialog over the screen in front, on an
// Android Dialog. The content is a layout, placed by gravity on a full-window backdrop of the
// given colour; a tap on the backdrop or Back dismisses it. The DataBinder runs before it shows.
package per.goweii.anylayer;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Layer {

    public interface DataBinder {
        void bindData(Layer layer);
    }

    private int contentViewId;
    private int backgroundColorRes;
    private int gravity = Gravity.CENTER;
    private DataBinder dataBinder;

    private Dialog dialog;
    private View content;

    Layer() {
    }

    public Layer contentView(int layoutId) {
        this.contentViewId = layoutId;
        return this;
    }

    public Layer backgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
        return this;
    }

    public Layer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Layer bindData(DataBinder dataBinder) {
        this.dataBinder = dataBinder;
        return this;
    }

    /** Shows the layer over the screen in front; throws when no screen is open. */
    public void show() {
        Activity activity = ForegroundActivity.get();
        if (activity == null) {
            throw new IllegalStateException("No screen to show the layer on");
        }
        FrameLayout backdrop = new FrameLayout(activity);
        if (backgroundColorRes != 0) {
            backdrop.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        }
        backdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content = LayoutInflater.from(activity).inflate(contentViewId, backdrop, false);
        content.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getLayoutParams();
        params.gravity = gravity;
        backdrop.addView(content, params);

        dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(backdrop, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (dataBinder != null) {
            dataBinder.bindData(this);
        }
        dialog.show();
    }

    /** The view with the id in the content, or null. */
    public <V extends View> V getView(int id) {
        return content == null ? null : content.findViewById(id);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
