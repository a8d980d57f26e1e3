/*
 * Image view that loads either a remote URL string or a local Uri. Before loading it sets its size
 * and margins through ViewUtil's width adaptation, plus the placeholder, the scale type and
 * optional corner rounding. The two setDataAndShow overloads share the private show and differ
 * only in which source field they record. A click reports each recorded source that has a
 * listener. Size and margins are applied as LinearLayout params.
 */
package privanor.customview.common;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import privanor.Util.view.ViewUtil;

/**
 * 一张图片（网络地址或本地 Uri），尺寸与边距按设计稿换算；点击时把它的地址或 Uri 交给监听
 */
public class SimpleDrawPhoto extends SimpleDraweeView {
    /**
     * 与 fresco:actualImageScaleType 的取值顺序一致
     */
    private static final ScalingUtils.ScaleType[] SCALE_TYPES = {
            ScalingUtils.ScaleType.FIT_XY, ScalingUtils.ScaleType.FIT_START, ScalingUtils.ScaleType.FIT_CENTER,
            ScalingUtils.ScaleType.FIT_END, ScalingUtils.ScaleType.CENTER, ScalingUtils.ScaleType.CENTER_INSIDE,
            ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FOCUS_CROP};

    /**
     * url and uri are never cleared, so once both overloads have been used, a click fires both
     * listeners.
     */
    private String url;
    private Uri uri;
    private OnPhotoClickListener onPhotoClickListener;
    private OnUriClickListener onUriClickListener;

    public SimpleDrawPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null && onPhotoClickListener != null) {
                    onPhotoClickListener.onClick(url);
                }
                if (uri != null && onUriClickListener != null) {
                    onUriClickListener.onClick(uri);
                }
            }
        });
    }

    public void setDataAndShow(String url, int placeholderRes, int width, int height, int left, int top,
                               int right, int bottom, float cornerRadius, int scaleType) {
        this.url = url;
        // The string is parsed to a Uri for loading, but kept as given for getUrl and the click
        // listener.
        show(Uri.parse(url), placeholderRes, width, height, left, top, right, bottom, cornerRadius, scaleType);
    }

    public void setDataAndShow(Uri uri, int placeholderRes, int width, int height, int left, int top,
                               int right, int bottom, float cornerRadius, int scaleType) {
        this.uri = uri;
        show(uri, placeholderRes, width, height, left, top, right, bottom, cornerRadius, scaleType);
    }

    private void show(Uri imageUri, int placeholderRes, int width, int height, int left, int top,
                      int right, int bottom, float cornerRadius, int scaleType) {
        ViewUtil viewUtil = new ViewUtil(getContext());
        // Width, height and all four margins go through the same getWidthAdaptation call.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewUtil.getWidthAdaptation(width),
                viewUtil.getWidthAdaptation(height));
        params.setMargins(viewUtil.getWidthAdaptation(left), viewUtil.getWidthAdaptation(top),
                viewUtil.getWidthAdaptation(right), viewUtil.getWidthAdaptation(bottom));
        setLayoutParams(params);
        getHierarchy().setPlaceholderImage(placeholderRes);
        // scaleType indexes SCALE_TYPES, so 0 is FIT_XY and 6 is CENTER_CROP; values outside 0 to
        // 7 throw ArrayIndexOutOfBoundsException.
        getHierarchy().setActualImageScaleType(SCALE_TYPES[scaleType]);
        // A zero or negative radius leaves the rounding unchanged, so a radius set by an earlier
        // call stays in effect.
        if (cornerRadius > 0) {
            getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(cornerRadius));
        }
        // Loaded last, so the placeholder, scaling and rounding are set before the request starts.
        setImageURI(imageUri);
    }

    public String getUrl() {
        return url;
    }

    public Uri getUri() {
        return uri;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener onPhotoClickListener) {
        this.onPhotoClickListener = onPhotoClickListener;
    }

    public void setOnUriClickListener(OnUriClickListener onUriClickListener) {
        this.onUriClickListener = onUriClickListener;
    }

    public interface OnPhotoClickListener {
        void onClick(String url);
    }

    public interface OnUriClickListener {
        void onClick(Uri uri);
    }
}
