/*
 * Adds only a starter to CommentActivity: it opens this screen with the given Dubing under the
 * extra key "dub".
 */
package msgapp.stagelibrary;

import android.content.Context;
import android.content.Intent;

import privanor.Bean.Dubing;

/**
 * 查看自己（或同学）的一个配音作品，同观看配音
 */
public class WorkDubActivity extends CommentActivity {

    public static void actionStart(Context context, Dubing dub) {
        Intent starter = new Intent(context, WorkDubActivity.class);
        starter.putExtra("dub", dub);
        context.startActivity(starter);
    }
}
