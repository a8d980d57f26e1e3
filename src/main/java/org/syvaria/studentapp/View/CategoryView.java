/*
 * Shows one ScriptCategory as a header above a grid. The header holds the category name, a
 * one-character icon and the total script count. The grid holds tiles for at most the first four
 * scripts. Everything is bound once in the constructor, and tapping the "more" label opens the
 * full category screen for the same ScriptCategory.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import org.syvaria.studentapp.Activity.ScriptCategoryActivity;
import org.syvaria.studentapp.R;

import privanor.Bean.Script;
import privanor.Bean.ScriptCategory;

public class CategoryView extends FrameLayout {
    private GridLayout gridLayout;
    private TextView categoryName;
    private TextView more;
    private TextView categoryIcon;
    private TextView indicator;
    private ScriptCategory scriptCategory;
    public CategoryView(Context context, ScriptCategory scriptCategory) {
        super(context);
        this.scriptCategory=scriptCategory;
        LayoutInflater.from(context).inflate(R.layout.script_category_view,this);
        initView();
        setDataToView();
        initListener();
    }
    private void initView(){
        gridLayout= (GridLayout) findViewById(R.id.script_category_grid);
        categoryName= (TextView) findViewById(R.id.script_category_name);
        more= (TextView) findViewById(R.id.script_category_more);
        categoryIcon= (TextView) findViewById(R.id.script_category_icon);
        indicator= (TextView) findViewById(R.id.script_category_view_indicator);
    }
    private void setDataToView(){
        categoryName.setText(scriptCategory.getName());
        // A name containing 史 anywhere gets that character as its icon. Any other name uses its
        // first character, which needs a non-empty name for substring(0,1).
        if(scriptCategory.getName().contains("史")){
            categoryIcon.setText("史");
        }else {
            categoryIcon.setText(scriptCategory.getName().substring(0,1));
        }
        // num caps the grid at four tiles. With seven scripts, the first four are added and the
        // loop breaks when num reaches 4, while the indicator still shows 7.
        int num=0;
        for(Script script:scriptCategory.getScripts()){
            if(num==4){
                break;
            }
            gridLayout.addView(new CategoryItemView(getContext(), script));
            num++;
        }
        indicator.setText(String.valueOf(scriptCategory.getScripts().size()));
    }

    private void initListener(){
        more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScriptCategoryActivity.actionStart(getContext(),scriptCategory);
            }
        });
    }
}
