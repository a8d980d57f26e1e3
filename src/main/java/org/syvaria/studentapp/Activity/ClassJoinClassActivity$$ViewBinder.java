/*
 * Butter Knife binder that fills ClassJoinClassActivity's join button, class-code input and result
 * list by view id, and clears them on unbind. findRequiredView fails with the quoted field name
 * when an id is missing, and castView checks that the view has the field's type.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class ClassJoinClassActivity$$ViewBinder<T extends ClassJoinClassActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.joinBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.find_join_class_btn, "field 'joinBtn'"), R.id.find_join_class_btn, "field 'joinBtn'");
        target.classcodeEditText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.find_join_class_classcode_edittext, "field 'classcodeEditText'"), R.id.find_join_class_classcode_edittext, "field 'classcodeEditText'");
        target.classListview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.join_class_listview, "field 'classListview'"), R.id.join_class_listview, "field 'classListview'");
    }

    public void unbind(T target) {
        target.joinBtn = null;
        target.classcodeEditText = null;
        target.classListview = null;
    }
}
