/*
 * Locks any number of EditTexts as read-only and recolors them with the shared non-editable color.
 */
package com.syvaria.tasklibrary.util;

import android.content.Context;
import android.widget.EditText;

import com.syvaria.tasklibrary.R;

import privanor.Util.view.EditTextUtil;

/**
 * 书签页的书籍信息：已填好的信息锁定为只读，并用灰色显示
 */
public class SignInfoEditor {

    public static void nonEditable(Context context, EditText... editTexts) {
        // The color is read once, before the loop, and applied to every field; a call with no
        // EditTexts does nothing.
        int color = context.getResources().getColor(R.color.sign_info_non_editable);
        for (EditText editText : editTexts) {
            EditTextUtil.nonEditable(editText);
            editText.setTextColor(color);
        }
    }
}
