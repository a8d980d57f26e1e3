/*
 * Searches scripts by name. A search-button tap or the keyboard's search action trims the input,
 * and a non-empty query is URL-encoded and sent in an OkHttp GET together with the shared key. The
 * response body is parsed into Script objects on the callback thread. The UI thread then swaps
 * them into the list backing the grid adapter, shows a match count, and hides the keyboard when
 * there are results. The loading dialog shown before each request is dismissed on every completion
 * path, including failures and parse errors.
 */
package org.syvaria.studentapp.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.CategoryItemView;

import privanor.Bean.Script;
import privanor.Interface.BaseActivity;
import privanor.Util.http.JsonResponseUtil;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.view.LogUtil;
import privanor.customview.LoadingDialog;
import privanor.customview.SoftKeyBord;

public class PeiyinSearchActivity extends BaseActivity {

    @Bind(R.id.activity_peiyin_search_btn)
    ImageView searchBtn;
    @Bind(R.id.activity_peiyin_search_fuhe)
    TextView fuheText;
    @Bind(R.id.activity_peiyin_search_grid_view)
    GridView gridView;
    @Bind(R.id.activity_peiyin_search_edit_text)
    EditText editText;

    //data
    private String searchString = "";
    private LoadingDialog loadingDialog;
    /**
     * Backing list of the grid adapter; it is changed only inside UI-thread runnables, each
     * followed by notifyDataSetChanged.
     */
    private ArrayList<Script> scripts = new ArrayList<>();

    //get ui adapter
    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return scripts.size();
        }

        @Override
        public Object getItem(int position) {
            return scripts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item IDs are simply positions, since scripts carry no ID used by this grid.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled cells: a new CategoryItemView is built only when none is offered,
            // otherwise the offered one is refilled with show. This cast holds because this
            // adapter is the only source of the grid's cells.
            if (convertView == null){
                convertView = new CategoryItemView(PeiyinSearchActivity.this, scripts.get(position));
            } else {
                ((CategoryItemView) convertView).show(scripts.get(position));
            }
            return convertView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peiyin_search);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();

    }

    @Override
    protected void initView() {
        // Created once and reused; each search shows it and each callback path calls miss.
        loadingDialog = new LoadingDialog(this);
        //set gone fuheText
        fuheText.setVisibility(View.GONE);
        // Attached once; later searches only change scripts and notify, rather than setting a new
        // adapter.
        gridView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSearchTextValidator()){
                    searchDataAndShow();
                } else {
                    Toast.makeText(PeiyinSearchActivity.this, "请输入搜索剧本名称", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //overwite key board OnClick
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts either the IME search action or a hardware search key. The event is null
                // for IME actions, hence the null check. Returning true consumes the action, so
                // default editor handling is skipped; other actions return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)){
                    if (checkSearchTextValidator()){
                        searchDataAndShow();
                    } else {
                        Toast.makeText(PeiyinSearchActivity.this, "请输入搜索剧本名称", Toast.LENGTH_SHORT).show();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /**
     * 检测输入框是否有效
     */
    private boolean checkSearchTextValidator() {
        // Trimming makes whitespace-only input count as empty: "  " becomes "" and fails. The
        // trimmed text stays in searchString for the request.
        searchString = editText.getText().toString().trim();
        return ( searchString != null && !searchString.equals("")) ? true : false;
    }

    /**
     * 获取剧本列表并且显示
     */
    private void searchDataAndShow() {
        // Shown before the request; the three callback outcomes below (failure, non-success,
        // success or parse error) each dismiss it.
        loadingDialog.show();
        //转码参数
        String urlString = URLEncoder.encode(searchString);
        //request data
        if (urlString != null ){
            // The encoded query is passed as the tier after "script" and "search". The
            // single-argument encode uses form encoding, so "a b" becomes "a+b".
            OkHttpHandler.get()
                    .url("https://api.sample-school.example/ApiService")
                    .tier("script")
                    .tier("search")
                    .tier(urlString)
                    .addParam("key", DataFactory.getInstance().getKey())
                    .build()
                    .execute(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network failure only logs and dismisses the dialog; the previous
                            // results stay on screen.
                            LogUtil.log("获取搜索数据错误!");
                            PeiyinSearchActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.miss();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (response.isSuccessful()){
                                //put the get-data to list and show
                                final ArrayList<Script> scriptData;
                                // Parsing runs on the callback thread. If reading or parsing
                                // throws, the dialog is dismissed on the UI thread before the
                                // exception is rethrown to OkHttp.
                                try {
                                    scriptData = JsonResponseUtil.scripts(response.body().string());
                                } catch (IOException | RuntimeException e) {
                                    PeiyinSearchActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.miss();
                                        }
                                    });
                                    throw e;
                                }
                                PeiyinSearchActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null parse result clears the grid and shows a zero
                                        // count instead of leaving stale results.
                                        if (scriptData != null){
                                            scripts.clear();
                                            scripts.addAll(scriptData);
                                            adapter.notifyDataSetChanged();
                                            initFuheAndShow();

                                            //hide softkeyBord
                                            if (scripts.size() > 0 ){
                                                // The keyboard is hidden only when something
                                                // matched, so after an empty result the user can
                                                // retype at once.
                                                SoftKeyBord.hideSoftKeyBord(gridView);
                                            }
                                        } else {
                                            scripts.clear();
                                            adapter.notifyDataSetChanged();
                                            fuheText.setText("共0条符合");
                                            fuheText.setVisibility(View.VISIBLE);
                                        }

                                        loadingDialog.miss();
                                    }
                                });
                            } else {
                                // The body is not read here, so it is closed before the dialog is
                                // dismissed; the list is left unchanged.
                                response.body().close();
                                PeiyinSearchActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.miss();
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * 显示大小和符合的文字
     */
    private void initFuheAndShow() {
        fuheText.setVisibility(View.VISIBLE);
        // Called after scripts is refilled, so the count matches the grid; 3 scripts gives
        // "共3条符合".
        fuheText.setText("共" + scripts.size() + "条符合");
    }

}
