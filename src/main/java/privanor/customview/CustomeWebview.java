/*
 * A WebView whose constructor enables JavaScript and DOM storage and installs a plain
 * WebViewClient, so navigated links load in this view.
 */
package privanor.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面内打开链接、可运行 js 的 WebView
 */
public class CustomeWebview extends WebView {

    public CustomeWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
