/*
 * Base fragment for filter pages that adds a flag starting as true.
 */
package com.syvaria.viewutillibrary.condition.fragment;

import privanor.Interface.BaseFragment;

/**
 * Reason：筛选页碎片的基类
 */
public class ConditionFragment extends BaseFragment {

    protected boolean conditionVisibleHint = true;

}
