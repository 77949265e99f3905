// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview.view): up to three
// linked columns of options in a dialog on Android's own NumberPicker; OK hands the chosen
// positions to the listener. Items show as themselves when Strings, else by their public
// getPickerViewText() when they have one, else by toString().
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String titleText;
    private final int contentTextSize;

    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private int select1;
    private int select2;
    private int select3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String titleText, int contentTextSize) {
        this.context = context;
        this.listener = listener;
        this.titleText = titleText;
        this.contentTextSize = contentTextSize;
    }

    /**
     * The columns: the first one's items, the second one's per first item, the third one's per
     * first and second item. A null list leaves its column (and the ones after it) out.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options2 == null ? null : options3;
    }

    /** The positions shown first. */
    public void setSelectOptions(int option1, int option2, int option3) {
        // Only read by the next show(); the library's version also moves wheels that are already
        // on screen.
        this.select1 = option1;
        this.select2 = option2;
        this.select3 = option3;
    }

    public void show() {
        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker picker1 = addPicker(columns);
        final NumberPicker picker2 = options2 == null ? null : addPicker(columns);
        final NumberPicker picker3 = options3 == null ? null : addPicker(columns);

        fill(picker1, options1 == null ? Collections.<T>emptyList() : options1, select1);
        if (picker2 != null) {
            fill(picker2, at(options2, picker1.getValue()), select2);
            picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(picker2, at(options2, newVal), 0);
                    if (picker3 != null) {
                        fill(picker3, at(at(options3, newVal), 0), 0);
                    }
                }
            });
        }
        if (picker3 != null) {
            fill(picker3, at(at(options3, picker1.getValue()), picker2.getValue()), select3);
            picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(picker3, at(at(options3, picker1.getValue()), newVal), 0);
                }
            });
        }

        // An AlertDialog with OK and Cancel buttons; the library by default lays its own wheel
        // panel over the activity's content instead of using a dialog.
        new AlertDialog.Builder(context)
                .setTitle(titleText)
                .setView(columns)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        select1 = picker1.getValue();
                        select2 = picker2 == null ? 0 : picker2.getValue();
                        select3 = picker3 == null ? 0 : picker3.getValue();
                        if (listener != null) {
                            listener.onOptionsSelect(select1, select2, select3, ((AlertDialog) dialog).getButton(which));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private NumberPicker addPicker(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Below Android 10 the size is dropped and the platform's default shows; the library draws
        // its wheel text itself and applies the size on every version.
        if (contentTextSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows the items in the column, at the given position when it is one of them. */
    private static void fill(NumberPicker picker, List<?> items, int selected) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = text(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(selected >= 0 && selected < texts.length ? selected : 0);
    }

    /** The list's element at the position, or an empty list when there is none. */
    private static <E> List<E> at(List<List<E>> lists, int position) {
        if (lists == null || position < 0 || position >= lists.size() || lists.get(position) == null) {
            return Collections.emptyList();
        }
        return lists.get(position);
    }

    private static String text(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof String) {
            return (String) item;
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (Exception e) {
            return item.toString();
        }
    }
}
