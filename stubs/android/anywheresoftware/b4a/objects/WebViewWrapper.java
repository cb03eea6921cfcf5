// Stand-in for the B4A runtime's WebViewWrapper: a WebView (PageFinished is hooked by ViewWrapper.hookEvents).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView newView(Context context) {
        return new WebView(context);
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
    }
}
