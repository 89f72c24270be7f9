/*
 * Sends every request as a form POST through OkGo, with UserInstance.cookie as the Cookie header.
 * The two ctl/act overloads build the address from Config.apiUrl and end in the url overload,
 * which records url, params and callback for send().
 */
package kernel.network;

import com.lzy.okgo.OkGo;

import config.Config;

import java.util.HashMap;
import java.util.Map;

import ptool.tool.UserInstance;

/**
 * 接口请求：POST 到 Config.apiUrl?ctl=..&act=..（或给定的地址），带上登录的 cookie。
 * 记住最后一次请求，重新登录后 send() 再发一次。
 */
public class netWorkApi {

    private String lastUrl;
    private Map<String, String> lastParams;
    private ApiCallback lastCallback;

    public void post(String ctl, String act, ApiCallback callback) {
        post(ctl, act, new HashMap<String, String>(), callback);
    }

    public void post(String ctl, String act, Map<String, String> params, ApiCallback callback) {
        // For ctl Activity and act info, this posts to Config.apiUrl followed by
        // ?ctl=Activity&act=info.
        post(Config.apiUrl + "?ctl=" + ctl + "&act=" + act, params, callback);
    }

    public void post(String url, Map<String, String> params, ApiCallback callback) {
        lastUrl = url;
        lastParams = params;
        lastCallback = callback;
        // The cookie is read on each call, so a resend picks up any cookie stored since the first
        // send.
        OkGo.<Object>post(url)
                .headers("Cookie", UserInstance.cookie)
                .params(params)
                .execute(callback);
    }

    //重新发送最后一次请求
    public void send() {
        if (lastUrl != null) {
            post(lastUrl, lastParams, lastCallback);
        }
    }
}
