package com.syvaria.articlelibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.Columns;
import com.syvaria.articlelibrary.bean.Issue;
import com.syvaria.articlelibrary.bean.Label;
import com.syvaria.listenbooklibrary.BookActivity;
import com.syvaria.listenbooklibrary.CollectManagerActivity;
import com.syvaria.listenbooklibrary.ListenMainActivity;
import com.syvaria.listenbooklibrary.bean.Book;
import com.syvaria.invitelibrary.StudentRegisterActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import privanor.Bean.StudentWorkDay;
import privanor.Tinker.util.SampleApplicationContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScratchE5Tmp {
    private void go(Class<? extends Activity> c, Intent i) {
        try {
            Robolectric.buildActivity(c, i).setup();
            System.out.println("E5OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("E5FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void all() {
        SampleApplicationContext.application = RuntimeEnvironment.getApplication();
        Gson g = new Gson();
        Application a = RuntimeEnvironment.getApplication();
        go(EssayMainActivity.class, new Intent(a, EssayMainActivity.class));
        go(LabelActivity.class, new Intent(a, LabelActivity.class).putExtra("label", g.fromJson("{'ident':'x','name':'n'}", Label.class)));
        go(SchoolActivity.class, new Intent(a, SchoolActivity.class).putExtra("colums", g.fromJson("{'ident':'x','name':'n','label':{'ident':'y','resnum':3}}", Columns.class)));
        go(IssueActivity.class, new Intent(a, IssueActivity.class).putExtra("issue", g.fromJson("{'ident':'x','title':'t t'}", Issue.class)).putExtra("subject", g.fromJson("{'ident':'x','name':'n'}", Label.class)));
        go(SearchActivity.class, new Intent(a, SearchActivity.class).putExtra("keyword", "k"));
        go(EssayBookCollectActivity.class, new Intent(a, EssayBookCollectActivity.class));
        ArrayList<Article> list = new ArrayList<>();
        list.add(g.fromJson("{'ident':'x','title':'t'}", Article.class));
        go(RecentArticleActivity.class, new Intent(a, RecentArticleActivity.class).putExtra("articles", list));
        go(EssayDetailActivity.class, new Intent(a, EssayDetailActivity.class).putExtra("article", list.get(0)));
        StudentWorkDay day = g.fromJson("{'id':1,'submitstate':2,'score':90,'essay':{'title':'e'}}", StudentWorkDay.class);
        go(WorkEssayCommittedActivity.class, new Intent(a, WorkEssayCommittedActivity.class).putExtra("day", day));
        go(WorkEssayCorrectedActivity.class, new Intent(a, WorkEssayCorrectedActivity.class).putExtra("day", day));
        go(ListenMainActivity.class, new Intent(a, ListenMainActivity.class));
        go(BookActivity.class, new Intent(a, BookActivity.class).putExtra("book", g.fromJson("{'id':'b','name':'n'}", Book.class)));
        go(CollectManagerActivity.class, new Intent(a, CollectManagerActivity.class));
        go(StudentRegisterActivity.class, new Intent(a, StudentRegisterActivity.class));
    }
}
