/*
 * Shows the dubbing screen: a row of script category views, a banner player and a search button.
 * On view creation it binds the views, sets the search click to open PeiyinSearchActivity, and
 * posts an InitDataEvent of type 11 on the default EventBus after calling loading on it with the
 * host activity. Categories are drawn later, when onDataChangeEvent receives a type 8 event.
 * refreshData then reads them from the shared DataFactory, rebuilds the category row and starts
 * the banner on the first category.
 */
package org.syvaria.studentapp.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.syvaria.studentapp.Activity.PeiyinSearchActivity;
import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.CategoryView;
import org.syvaria.studentapp.View.ScriptImgPlayer;

import privanor.Bean.ScriptCategory;
import privanor.Event.ChangeDataEvent;
import privanor.Event.InitDataEvent;
import privanor.Interface.BaseFragment;

/**
 * 主界面-----》配音界面
 */
public class PeiyinFragment extends BaseFragment {
    @Bind(R.id.script_category_views)
    LinearLayout categoryLayout;

    @Bind(R.id.peiyin_script_banner)
    ScriptImgPlayer mBannerLocal;
    @Bind(R.id.peiyin_fragment_search)
    ImageView search;

    /**
     * This list is null until the first type 8 event. It is read again from DataFactory on each
     * such event.
     */
    private ArrayList<ScriptCategory> scriptCategories; //剧本类别
    //获取实例化
    private DataFactory dataFactory = DataFactory.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View peiyinfragment = inflater.inflate(R.layout.peiyin_fragment, container, false);
        // Binding has to come before initListener, which reads the search field and would
        // otherwise find it null.
        ButterKnife.bind(this, peiyinfragment);

        initView();
        initListener();
        initData();
        return peiyinfragment;
    }

    @Override
    protected void initData() {
        InitDataEvent event = new InitDataEvent(11);
        event.loading(getActivity());
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onDataChangeEvent(ChangeDataEvent event) {
        // Every other event type is ignored here.
        if (event.getType() == 8) {
            refreshData();
        }
    }

    /**
     * 初始化剧本类别数据
     */
    private void refreshData() {
        // 获取类别信息
        scriptCategories = dataFactory.getScriptCategories();
        // A null list leaves both the existing category views and the banner as they are.
        if (scriptCategories != null) {
            // Clearing first stops a repeated type 8 event from appending a second copy of every
            // category.
            categoryLayout.removeAllViews();
            for (ScriptCategory scriptCategory : scriptCategories) {
                categoryLayout.addView(new CategoryView(getContext(), scriptCategory));
            }
            // 初始化滚动Banner
            initLocalBanner();
        }

    }

    @Override
    protected void initListener() {
        //配音fragment搜索按钮 监听事件处理
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(),PeiyinSearchActivity.class);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * 初始化剧本幻灯片播放器
     */
    private void initLocalBanner() {
        // 使用第一个剧本类别
        if (scriptCategories != null && scriptCategories.size() > 0) {
            // Only the first category feeds the banner, and an empty list leaves the banner
            // untouched.
            mBannerLocal.init(scriptCategories.get(0));
        }
    }

}
