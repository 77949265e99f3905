// Stand-in for Android-PickerView's OnOptionsSelectListener (com.bigkoo.pickerview.listener): the
// positions chosen in an options picker's columns, 0 for a column not shown.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
