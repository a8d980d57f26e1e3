/*
 * Hosts PeiyinFragment in a screen without a title; actionStart is the way in and passes no
 * extras.
 */
package org.syvaria.studentapp.Activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import org.syvaria.studentapp.Fragment.PeiyinFragment;
import org.syvaria.studentapp.R;

import privanor.Interface.BaseActivity;

/**
 * The dubbing page (script categories) as a screen of its own.
 */
public class PeiyinFragmentActivity extends BaseActivity {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PeiyinFragmentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must also come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_peiyin_fragment);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.peiyin_fragment_container, new PeiyinFragment())
                    .commit();
        }
    }
}
