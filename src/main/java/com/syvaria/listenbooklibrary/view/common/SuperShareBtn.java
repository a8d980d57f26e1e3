/*
 * A base share button: once a book is set, a click fetches a count from the server and opens the
 * share sheet. The share text is built from that count, the book name and the school name.
 * Subclasses supply imageView and call initListener, and while imageView is null no listener is
 * attached. The count callback's work is posted to the activity so that views and sharing run on
 * the UI thread.
 */
package com.syvaria.listenbooklibrary.view.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.listenbooklibrary.util.DataNetHelper;
import com.syvaria.listenbooklibrary.util.UserData;

import privanor.Util.user.ShareUtil;
import privanor.Util.view.ToastUtil;

public class SuperShareBtn extends LinearLayout {
    private Book book;
    /**
     * Read once when the view is constructed, so later changes to the user data are not seen here.
     */
    private String schoolname = UserData.getSchoolname();
    protected ImageView imageView;

    public SuperShareBtn(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void init(Book book) {
        if (book != null) {
            this.book = book;

        }
    }

    /**
     * Must be called after imageView is assigned, because calling it earlier does nothing.
     */
    protected void initListener() {
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (book == null) {
                        ToastUtil.toast(getContext(), "请播放一本书");
                    } else {
                        DataNetHelper.bookShareCount(new DataNetHelper.BookShareListener() {
                            @Override
                            public void onSuccess(int count) {
                                share(count);
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                    }
                }
            });
        }
    }

    private void share(final int count) {
        if (book != null) {
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The share counter is increased before the sheet opens, whether or not the
                    // user finishes sharing.
                    addShareCount();

                    String title = "裤兜语文，听书神器！我收听了第" + count + "本好书《" + book.getName() + "》，简直棒极了！一起来过把瘾吧！";
                    String msg;
                    // The school version is used only when a name exists and differs from the
                    // literal compared here. Either way the count goes into the text, so a count
                    // of 5 puts 5 in both the title and the message.
                    if (schoolname != null && !schoolname.equals("未知")) {
                        msg = "我在" + schoolname +"用#裤兜语文#收听了" + count + "本好书，羡慕吧？听书，就用裤兜语文！赶快下载吧！";
                    }else {
                        msg = "我用#裤兜语文#收听了" + count + "本好书，羡慕吧？听书，就用裤兜语文！赶快下载吧！";
                    }

                    String url = "http://app.listenbook.example/ApiService/audiobook/book.jsp?bookid=" + book.getId();
                    String imgurl = "http://v.listenbook.example/resource/tingshu_student.jpg";


                    new ShareUtil().shareAllPlatform(((Activity) getContext()), url, title, msg, imgurl);
                }
            });

        }
    }

    private void addShareCount(){
        DataNetHelper.addShareCount();
    }
}
