/*
 * Tests that the collect fragment filters and sorts its collected articles locally, using labels
 * and articles served by a local HTTP server. The label tree is loaded first, then a fixed user is
 * set, and the fragment is attached to a Robolectric activity. The test then polls until four
 * articles appear. It then checks the list order, both after a Condition built from chosen labels
 * and after a sort event.
 */
package com.syvaria.articlelibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.syvaria.articlelibrary.Filter.LabelData;
import com.syvaria.articlelibrary.bean.Article;
import com.syvaria.articlelibrary.bean.Condition;
import com.syvaria.articlelibrary.event.SortEvent;
import com.syvaria.articlelibrary.util.UserData;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import privanor.Bean.Student;
import privanor.Bean.User;
import privanor.Tinker.util.SampleApplicationContext;

/**
 * The collect tab of the essay notebook: labels and collected articles come from a local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CollectFragmentTest {

    /**
     * Label tree with two roots, genre (g1, g2) and theme (t1 with child t1a, and t2). Children
     * point to their parent through pident.
     */
    private static final String LABELS = "[{'ident':'genre','name':'体裁'},{'ident':'g1','pident':'genre','name':'记叙文'},"
            + "{'ident':'g2','pident':'genre','name':'说明文'},{'ident':'theme','name':'主题'},{'ident':'t1','pident':'theme','name':'亲情'},"
            + "{'ident':'t1a','pident':'t1','name':'母爱'},{'ident':'t2','pident':'theme','name':'友情'}]";
    /**
     * Articles name their labels by display name, not by ident. C carries its genre in
     * subjectlabels instead of labels. readnum runs 5, 9, 7, 1 for A to D.
     */
    private static final String ARTICLES = "[{'ident':'A','labels':'记叙文,母爱','readnum':5,'collecttime':4},"
            + "{'ident':'B','labels':'说明文,友情','readnum':9,'collecttime':3},"
            + "{'ident':'C','subjectlabels':'说明文','labels':'母爱','readnum':7,'collecttime':2},"
            + "{'ident':'D','labels':'母爱','readnum':1,'collecttime':1}]";

    private HttpServer server;
    private ListView listView;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the OS pick a free port, which is read back for the server URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            // Any path ending in /topics gets the label tree; every other request gets the article
            // list.
            String data = exchange.getRequestURI().getPath().endsWith("/topics") ? LABELS : ARTICLES;
            // The data is written with single quotes for readability and swapped to double quotes
            // here to form valid JSON inside result.data.
            byte[] out = ("{'result':{'data':" + data + "}}").replace('\'', '"').getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        // The application code takes its server base URL from this property, so every request
        // lands on the local server.
        System.setProperty("studentapp.server", "http://127.0.0.1:" + server.getAddress().getPort());
        SampleApplicationContext.application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("studentapp.server");
        server.stop(0);
    }

    private CollectFragment startFragment() throws Exception {
        // Label loading finishes asynchronously. The loop waits up to 250 × 20 ms = 5 s until the
        // deepest label, t1a, is available.
        LabelData.initData();
        for (int i = 0; i < 250 && LabelData.getLabel("t1a") == null; i++) {
            Thread.sleep(20);
        }
        User user = new User();
        user.setId(1);
        UserData.init("key", user, (Student) null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CollectFragment fragment = new CollectFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        listView = (ListView) fragment.getView().findViewById(R.id.list_view);
        // Each pass idles the main looper so that responses posted back to the UI thread get
        // applied. It waits up to 5 s for all four articles.
        for (int i = 0; i < 250 && listView.getAdapter().getCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return fragment;
    }

    private String shown() {
        ListAdapter adapter = listView.getAdapter();
        StringBuilder idents = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            idents.append(((Article) adapter.getItem(i)).getIdent());
        }
        return idents.toString();
    }

    @Test
    public void labelsOfOneCategoryAreOredAndCategoriesAnded() throws Exception {
        CollectFragment fragment = startFragment();
        Condition.clear();
        Condition.addLabel(LabelData.getLabel("g1"));
        Condition.addLabel(LabelData.getLabel("g2"));
        Condition.addLabel(LabelData.getLabel("t1"));
        Condition condition = Condition.buildCondition();
        // The chosen labels are grouped by their root category: g1 and g2 both fall under genre,
        // and t1 under theme.
        assertEquals("[g1, g2]", condition.getIdentMap().get("genre").toString());
        assertEquals("[t1]", condition.getIdentMap().get("theme").toString());

        fragment.onLocalCondition(condition);
        // t1 has a child, so it matches through 母爱; B lacks a theme, D lacks a genre
        assertEquals("AC", shown());
    }

    @Test
    public void collectsAreSortedLocally() throws Exception {
        CollectFragment fragment = startFragment();
        assertEquals("ABCD", shown());
        // Descending readnum: B 9, C 7, A 5, D 1, giving BCAD.
        fragment.onSort(SortEvent.READNUM_DESC);
        assertEquals("BCAD", shown());
    }
}
