/*
 * Butter Knife binder that fills DialogClassSpinnerActivity's class list by view id and clears it
 * on unbind; findRequiredView fails with the quoted field name if the id is absent.
 */
package org.syvaria.studentapp.Activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import org.syvaria.studentapp.R;

public class DialogClassSpinnerActivity$$ViewBinder<T extends DialogClassSpinnerActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.classListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.dialog_spinner_choose_class_listview, "field 'classListView'"), R.id.dialog_spinner_choose_class_listview, "field 'classListView'");
    }

    public void unbind(T target) {
        target.classListView = null;
    }
}
