/*
 * Shows one Script as a tappable tile. The constructor inflates the layout, finds the child views,
 * binds the title, dub count and cover thumbnail from the Script, and then attaches listeners. A
 * tap copies the user, student and key from the shared DataFactory into DubData and opens the
 * script's introduction screen. If that data is not loaded, the tap shows a wait toast instead. A
 * touch listener swaps red and white between background and text to give a pressed look, and
 * show() rebinds another Script into the same views.
 */
package org.syvaria.studentapp.View;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;

import msgapp.stagelibrary.IntroducActivity;
import msgapp.stagelibrary.Util.DubData;

import org.syvaria.studentapp.EventHandler.DataFactory;
import org.syvaria.studentapp.R;

import privanor.Bean.Script;
import privanor.customview.IconText;

public class CategoryItemView extends FrameLayout {
    private DataFactory dataFactory=DataFactory.getInstance();
    private SimpleDraweeView scriptImg;
    private TextView scriptName;
    private TextView scriptDubNum;
    private Script script;
    private IconText microPhone;
    private RelativeLayout horizontalRelative;
    /**
     * Both colours are resolved once from resources. actionDown and actionUp only swap which one
     * is the background and which is the text colour.
     */
    private int white=getResources().getColor(R.color.white);
    private int red=getResources().getColor(R.color.themecolor);
    /**
     * Inflation must come before initView, and initView before setDataToView. The lookups need the
     * inflated children, and the binding needs the looked-up views.
     */
    public CategoryItemView(Context context, Script script) {
        super(context);
        this.script=script;
        LayoutInflater.from(context).inflate(R.layout.script_category_item,this);
        initView();
        setDataToView();
        setListener();
    }
    /**
     * Rebinds only the text and image. The click listener reads the script field at tap time, so
     * after show() a tap opens the new Script.
     */
    public void show(Script script){
        this.script=script;
        setDataToView();
    }
    private void initView(){
        scriptImg= (SimpleDraweeView) findViewById(R.id.catetory_script_img);
        scriptName= (TextView) findViewById(R.id.catetory_script_name);
        scriptDubNum= (TextView) findViewById(R.id.catetory_dub_num);
        horizontalRelative= (RelativeLayout) findViewById(R.id.script_category_item_horizontal_relative);
        microPhone= (IconText) findViewById(R.id.script_category_item_icon);
    }
    private void setDataToView(){
        scriptName.setText(script.getTitle());
        scriptDubNum.setText(String.valueOf(script.getDubnum()));
        scriptImg.setImageURI(Uri.parse(script.getCoverThum()));
    }

    private void setListener(){
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both user and student must be non-null. If either is missing, the tap ends after
                // the toast, so this listener never opens the intro screen without first filling
                // DubData.
                if(dataFactory.getUser()!=null&&dataFactory.getStudent()!=null){
                    DubData.initData(dataFactory.getUser(),dataFactory.getStudent(),dataFactory.getKey());
                }else{
                    Toast.makeText(getContext(),"数据还没有准备好 请稍等哦",Toast.LENGTH_SHORT).show();
                    return;
                }
                IntroducActivity.actionStart(getContext(),script);
            }
        });
        // Returning false leaves the event unconsumed, so the click listener still fires. CANCEL
        // is handled like UP, so the colours reset when a gesture is aborted and not just when it
        // ends normally.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        actionDown();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        actionUp();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }
    private void actionDown(){
        horizontalRelative.setBackgroundColor(red);
        scriptName.setTextColor(white);
        microPhone.setTextColor(white);
        scriptDubNum.setTextColor(white);
    }
    private void actionUp(){
        horizontalRelative.setBackgroundColor(white);
        scriptName.setTextColor(red);
        microPhone.setTextColor(red);
        scriptDubNum.setTextColor(red);
    }
}
