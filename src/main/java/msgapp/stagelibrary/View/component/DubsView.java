/*
 * Lists the dubbings of one script, at most ten and most praised first. init stores a non-null
 * script and requests its dubbings. The reply is parsed and sorted in the callback, and the sorted
 * list is posted to the UI thread, where one DubItemView is added per dubbing. A null script is
 * ignored, and a null parse result leaves the current rows in place.
 */
package msgapp.stagelibrary.View.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import msgapp.stagelibrary.R;
import msgapp.stagelibrary.Util.DubData;

import privanor.Bean.Dubing;
import privanor.Bean.Script;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.http.SucCallBack;

public class DubsView extends FrameLayout{

    private LinearLayout dubItemsLayout;

    private Script script;

    public DubsView(Context ctx , AttributeSet attrs){
        super(ctx , attrs);

        LayoutInflater.from(ctx).inflate(R.layout.dubs_user_view, this);
        initView();
    }

    private void initView(){
        dubItemsLayout = (LinearLayout)findViewById(R.id.dub_introduc_dubitem);
    }

    public void init(Script script){
        if (script != null){
            this.script = script;
            initDataAndView();
        }
    }

    private void initDataAndView(){
        // 拉取该剧本的配音
        String key = DubData.getKey();
        // A missing key is sent as the literal text "null", so the parameter is always present.
        if (key == null){
            key = "null";
        }

        OkHttpHandler.get().url("https://app.example/ApiService")
                .tier("dub").tier("script").tier(String.valueOf(script.getId()))
                .addParam("key",key)
                .build().execute(new SucCallBack() {
            @Override
            public void Do(String data) {
                final ArrayList<Dubing> dubings = JsonResponseUtil.dubs(data);

                if (dubings != null){

                    // 排序 点赞数多的排在前面
                    Collections.sort(dubings, new Comparator<Dubing>() {
                        @Override
                        public int compare(Dubing lhs, Dubing rhs) {
                            int lNum = lhs.getPraisenum();
                            int rNum = rhs.getPraisenum();
                            if(rNum > lNum){
                                return 1;
                            }else if (rNum < lNum){
                                return  -1;
                            }
                            return 0;
                        }
                    });

                    post(new Runnable() {
                        @Override
                        public void run() {
                            initDubsView(dubings);
                        }
                    });
                }
            }
        });
    }

    private void initDubsView(ArrayList<Dubing> dubings){
        // Counts down once per added row and stops at 0: 15 dubbings give 10 rows, 3 give 3, and
        // an empty list gives none.
        int num = 10;           // 最多显示10个配音
        if (dubings != null){
            // Clearing first means a repeated init replaces the rows instead of appending to them.
            dubItemsLayout.removeAllViews();
            for (Dubing dub : dubings){
                DubItemView dubItem = new DubItemView(getContext(), dub);
                dubItemsLayout.addView(dubItem);
                num --;
                if (num <= 0){
                    break;
                }
            }
        }
    }

}
