/*
 * Builds its layout in code rather than from a resource: a vertical column holding the title, the
 * text field, and a row with the no and yes buttons. Callers set the texts, then give each button
 * a label and a listener before showing the dialog.
 */
package com.meltabex.app.global;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, one text field and two buttons.
 */
public class SimpleEditDialog extends Dialog {

    private final TextView titleView;
    private final EditText editText;
    private final Button yesButton;
    private final Button noButton;

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public SimpleEditDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Sixteen density-independent pixels turned into pixels: on a screen with density 2.0 the
        // padding is 32.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        editText = new EditText(context);
        LinearLayout buttons = new LinearLayout(context);
        noButton = new Button(context);
        yesButton = new Button(context);
        // The no button is added first, so it sits before the yes button in the row.
        buttons.addView(noButton);
        buttons.addView(yesButton);
        root.addView(titleView);
        root.addView(editText);
        root.addView(buttons);
        setContentView(root);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        editText.setText(content);
    }

    public String getContent() {
        return editText.getText().toString();
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    /**
     * Caps the visible lines; it does not limit how much text can be typed.
     */
    public void setLines(int lines) {
        editText.setMaxLines(lines);
    }

    /**
     * The click only calls the listener and does not dismiss the dialog, so the listener must do
     * that. A null listener fails on the click, not here.
     */
    public void setYesOnclickListener(String label, final onYesOnclickListener listener) {
        yesButton.setText(label);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String label, final onNoOnclickListener listener) {
        noButton.setText(label);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }
}
