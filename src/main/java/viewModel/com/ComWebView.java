/*
 * Opens the given URL under the given title in BaseView's webView page, with DOM storage, database
 * and JavaScript turned on before the load starts.
 */
package viewModel.com;

import kernel.base.BaseActivity;
import kernel.base.BaseView;

public class ComWebView extends BaseView {

    public ComWebView(BaseActivity activity, String title, String url){
        super(activity, "webView", false, title, -2);
        pageWebView.getSettings().setDomStorageEnabled(true);
        pageWebView.getSettings().setDatabaseEnabled(true);
        pageWebView.getSettings().setJavaScriptEnabled(true);
        pageWebView.loadUrl(url);
    }
}
