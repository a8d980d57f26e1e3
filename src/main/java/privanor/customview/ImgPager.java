/*
 * A ViewPager over a list of image Uris, with its own adapter installed at construction.
 * addImgItem and removeItem edit the list and then notify the adapter. Because getItemPosition
 * returns POSITION_NONE, each notification rebuilds every page, which keeps the positions in step
 * with the list. getPaths reports the Uri paths in list order.
 */
package privanor.customview;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 本地图片的翻页展示：可追加图片、删除当前页（同时删掉该文件）
 */
public class ImgPager extends ViewPager {
    /**
     * The adapter's source list; within this class only addImgItem and removeItem change it, and
     * each notifies the adapter afterwards.
     */
    private ArrayList<Uri> uris = new ArrayList<>();

    public ImgPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new ImgAdapter());
    }

    /**
     * 追加一张并翻到它
     */
    public void addImgItem(Uri uri) {
        uris.add(uri);
        getAdapter().notifyDataSetChanged();
        // The new item sits at the last index, e.g. the third image added becomes page 2.
        setCurrentItem(uris.size() - 1);
    }

    /**
     * 删除当前显示的一张
     */
    public void removeItem() {
        if (uris.size() == 0) {
            return;
        }
        // Removes the entry for the page on screen; the list shrinks before the notify, so the
        // adapter rebuilds with the new count.
        Uri uri = uris.remove(getCurrentItem());
        // A Uri without a path is dropped from the list, but nothing on disk is deleted.
        if (uri.getPath() != null) {
            new File(uri.getPath()).delete();
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * 各图片的本地路径，按显示顺序
     */
    public ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            paths.add(uri.getPath());
        }
        return paths;
    }

    class ImgAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // 删除后让每页按新的顺序重建
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(getContext());
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setImageURI(uris.get(position));
            container.addView(img, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
