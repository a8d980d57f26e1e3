/*
 * Shows a fixed sign-in reward rules layout. It holds no state and only inflates that layout
 * without attaching it to the container.
 */
package com.syvaria.dakasharelibrary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 签到奖励规则
 */
public class SignRuleFragment extends Fragment {

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_rule, container, false);
    }
}
