/*
 * Shows one script category passed as the serializable extra "category": its name, a count of its
 * scripts, and a grid with one CategoryItemView per script. onCreate binds the views, reads the
 * extra, then fills the views. The grid adapter reads the scripts list whenever it is asked, so it
 * only works once initData has set it.
 */
package org.syvaria.studentapp.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.syvaria.studentapp.R;
import org.syvaria.studentapp.View.CategoryItemView;

import privanor.Bean.Script;
import privanor.Bean.ScriptCategory;
import privanor.Interface.BaseActivity;

public class ScriptCategoryActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script_category);
        ButterKnife.bind(this);
        initData();
        setDataToView();
    }

    @Bind(R.id.script_category_all_name)
    TextView categoryName;

    @Bind(R.id.activity_script_category_sum_num_text)
    TextView sunNumText;

    @Bind(R.id.script_category_all_gridview)
    GridView gridView;
    private ScriptCategory scriptCategory;
    private List<Script> scripts;


    @Override
    protected void initData() {
        scriptCategory = (ScriptCategory) getIntent().getSerializableExtra("category");
        // A missing or null extra leaves both fields null, and setDataToView then skips all view
        // updates.
        scripts = scriptCategory != null ? scriptCategory.getScripts() : null;
    }

    protected void setDataToView() {
        // The guard keeps the adapter from being attached while scripts is null, since every
        // adapter method uses the list without checks.
        if (scriptCategory != null && scripts != null){
            categoryName.setText(scriptCategory.getName());
            gridView.setAdapter(gridAdapter);
            // For a category holding 12 scripts, this shows "共12个", meaning "12 in total".
            sunNumText.setText("共"+String.valueOf(scripts.size())+"个");
        }
    }

    public static void actionStart(Context context, ScriptCategory category){
        Intent intent = new Intent(context,ScriptCategoryActivity.class);
        intent.putExtra("category",category);
        context.startActivity(intent);
    }
    /**
     * The adapter is created at construction, before onCreate. It reads the scripts field only
     * when called, after setDataToView has attached it.
     */
    private BaseAdapter gridAdapter = new BaseAdapter() {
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
            // The id is narrowed with intValue and then widened back to long.
            return scripts.get(position).getId().intValue();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is built only when the grid has none to recycle. Otherwise show
            // rebinds the recycled view to this position's script, and the cast assumes every
            // recycled view came from this adapter.
            if (convertView == null){
                convertView = new CategoryItemView(ScriptCategoryActivity.this
                        ,scripts.get(position));

            }else {
                ((CategoryItemView)convertView).show(scripts.get(position));
            }
            return convertView;
        }
    };
}
