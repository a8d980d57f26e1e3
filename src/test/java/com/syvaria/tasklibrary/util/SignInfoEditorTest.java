/*
 * Checks that SignInfoEditor.nonEditable locks the fields it is given: they lose focusability in
 * both modes, hide the cursor and take the sign_info_non_editable colour, while their text is
 * kept. A third field that is never passed stays focusable.
 */
package com.syvaria.tasklibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.syvaria.tasklibrary.R;

/** A chosen book's details are shown locked: no focus, no cursor, the locked colour; the untouched field stays editable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInfoEditorTest {

    @Test
    public void filledFieldsAreLocked() {
        Context context = RuntimeEnvironment.getApplication();
        EditText name = new EditText(context);
        EditText author = new EditText(context);
        // The control field is left out of the call to show that only the fields passed are
        // changed.
        EditText startPage = new EditText(context);
        name.setText("小王子");
        author.setText("圣埃克苏佩里");

        SignInfoEditor.nonEditable(context, name, author);

        for (EditText locked : new EditText[]{name, author}) {
            assertFalse(locked.isFocusable());
            assertFalse(locked.isFocusableInTouchMode());
            assertFalse(locked.isCursorVisible());
            // The colour is compared with the resolved resource value, not with a literal.
            assertEquals(context.getResources().getColor(R.color.sign_info_non_editable), locked.getCurrentTextColor());
        }
        // Locking changes only how the field looks and behaves; the text is not cleared.
        assertEquals("小王子", name.getText().toString());
        assertTrue(startPage.isFocusable());
    }
}
