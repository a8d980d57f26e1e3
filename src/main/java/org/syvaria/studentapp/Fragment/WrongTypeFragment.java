package org.syvaria.studentapp.Fragment;

import privanor.Interface.BaseFragment;

/**
 * 错题类型
 */
public class WrongTypeFragment extends BaseFragment {
}
