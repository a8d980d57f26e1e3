/*
 * Captures a view into a file for sharing. shot searches the window's view tree depth-first for
 * the first visible IShotView that returns a shot view, and falls back to the decor view. It draws
 * that view onto a white bitmap, writes it as JPEG at quality 90 and hands the file to the
 * listener. Any exception along the way reports onFiled instead. Only the single-file onComplete
 * is called here.
 */
package privanor.Util.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import privanor.Interface.IShotView;
import privanor.Util.PathUtil;

/**
 * Screenshot for sharing: the shot part of the first visible IShotView on the screen, else the
 * whole screen, saved as a JPEG among the temporary user images. Runs on the UI thread.
 */
public class ShotUtil {

    public static void shot(Activity activity, OnShotListener listener) {
        try {
            View root = activity.getWindow().getDecorView();
            View shotView = findShotView(root);
            View view = shotView != null ? shotView : root;
            // createBitmap throws for a width or height of zero, as with a view that has not been
            // laid out yet; the catch turns that into onFiled.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // JPEG has no alpha, so transparent areas are filled white first and do not come out
            // black.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            // The millisecond timestamp keeps file names apart between shots; the path from
            // PathUtil is joined directly, so it must end with a separator.
            File file = new File(PathUtil.getUserimgsPath() + "shot_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            // The bitmap is recycled only after the file is written; when an exception is thrown,
            // it is left to the garbage collector.
            bitmap.recycle();
            listener.onComplete(file);
        } catch (Exception e) {
            listener.onFiled();
        }
    }

    private static View findShotView(View view) {
        // An invisible or gone view is not searched, and neither are its children.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the view that the IShotView returns is drawn; if it returns null, the search goes
        // on into its children.
        if (view instanceof IShotView && ((IShotView) view).getShotView() != null) {
            return ((IShotView) view).getShotView();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShotView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public interface OnShotListener {
        /**
         * Several shots at once (one per part).
         */
        void onComplete(ArrayList<File> files);

        void onComplete(File file);

        void onFiled();
    }
}
