/*
 * Application-wide setup and shared state. onCreate publishes the static instance, initialises
 * Hawk and UserInstance, configures OkGo, seeds the page-refresh flags and sets the
 * pull-to-refresh header and footer texts. Pages raise a flag with setPageFresh, and the matching
 * page reads and clears it with chkPageFresh when it starts. It also keeps a list of activities
 * that can be looked up by class or finished together.
 */
package kernel.base;

import android.app.Activity;
import android.app.Application;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import ptool.tool.UserInstance;

/**
 * 该基础类文件，主要负责全局的配置，设定、独立框架的加载
 * 主要管理了初始化部分，网络请求的配置，网络的超时时间，刷新控件文字的配置等。
 */
public class BaseApplication extends Application {
    /**
     * Refresh flags keyed by page name ("me", "msg", "kaoShi"); a true value means the page should
     * reload the next time it is checked.
     */
    private Map<String, Boolean> reFreshPage = new HashMap<>();
    public void setPageFresh(String key, Boolean fresh){
        reFreshPage.put(key, fresh);
    }
    /**
     * Read-and-clear: after setPageFresh("msg", true) the first chkPageFresh("msg") returns true
     * and resets the flag, a second returns false, and a key that was never set returns false.
     */
    public boolean chkPageFresh(String key){
        boolean fresh = reFreshPage.containsKey(key) ? reFreshPage.get(key) : false;
        if(fresh == true){
            setPageFresh(key, false);
        }
        return fresh;
    }

    public Boolean dialogOpen = false;
    //全局AppContext
    private static BaseApplication instance;
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment, so static callers must not run before
        // the application's onCreate.
        instance = (BaseApplication) getApplicationContext();
        //hawk 初始化
        Hawk.init(this).build();

        //初始化数据管理工具类
        UserInstance.init();
        //ok http 初始化
        initOkGo();

        //页面刷新
        reFreshPage.put("me", false);
        // Seeding the keys with false means no page reloads until some code raises its flag.
        reFreshPage.put("msg", false);
        reFreshPage.put("kaoShi", false);

        super.onCreate();
        //设置统一的HeaderClassicsStr
            ClassicsHeader.REFRESH_HEADER_PULLING = "下拉可以刷新";
            ClassicsHeader.REFRESH_HEADER_REFRESHING = "正在努力加载...";
            ClassicsHeader.REFRESH_HEADER_LOADING = "正在努力加载..";
            ClassicsHeader.REFRESH_HEADER_RELEASE = "释放立即刷新";
            ClassicsHeader.REFRESH_HEADER_FINISH = "页面已刷新";
            ClassicsHeader.REFRESH_HEADER_FAILED = "刷新失败";
            ClassicsHeader.REFRESH_HEADER_UPDATE = "美术考级上海考区";
            ClassicsHeader.REFRESH_HEADER_SECONDARY = "释放进入二楼";


            ClassicsFooter.REFRESH_FOOTER_PULLING = "加载更多...";
            ClassicsFooter.REFRESH_FOOTER_RELEASE = "释放立即加载";
            ClassicsFooter.REFRESH_FOOTER_LOADING = "正在加载...";
            ClassicsFooter.REFRESH_FOOTER_REFRESHING = "正在加载...";
            ClassicsFooter.REFRESH_FOOTER_FINISH = "正在努力更新内容";
            ClassicsFooter.REFRESH_FOOTER_FAILED = "加载失败";
            ClassicsFooter.REFRESH_FOOTER_NOTHING = "全部加载完成";


    }

    public static BaseApplication getInstance() {
        return instance;
    }

    private void initOkGo() {

        HttpHeaders headers = new HttpHeaders();
        // These headers are added to every OkGo request as common headers.
        headers.put("X-Wap-Proxy-Cookie", "none");
        headers.put("User-Agent", "JF_from_A");
        headers.put("terminal", "MOBILE");

        HttpParams params = new HttpParams();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("response");
        // BODY level logs full request and response bodies under the tag "response".
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(loggingInterceptor);
        //超时时间设置
        builder.readTimeout(60000, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(60000, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(this)));

        //https使用系统默认的证书校验和域名校验

        // 其他统一的配置
        OkGo.getInstance().init(this)                       //必须调用初始化
                .setOkHttpClient(builder.build())               //建议设置OkHttpClient，不设置将使用默认的
                .setCacheMode(CacheMode.NO_CACHE)               //全局统一缓存模式，默认不使用缓存，可以不传
                .setCacheTime(-1)        //全局统一缓存时间，默认永不过期，可以不传
                .setRetryCount(3)                               //全局统一超时重连次数，默认为三次，那么最差的情况会请求4次(一次原始请求，三次重连请求)，不需要可以设置为0
                .addCommonHeaders(headers)                      //设置全局公共头
                .addCommonParams(params);                       //设置全局公共参数
    }

    /**
     * Created on the first addActivity; nothing removes single entries, and only
     * closeAllForwordActivities empties it.
     */
    private List<Activity> needCloseActivity;
    public void addActivity(Activity a) {
        if (needCloseActivity == null) {
            needCloseActivity = new ArrayList<Activity>();
        }
        needCloseActivity.add(a);
    }

    /**
     * 获取某具体Activity
     * @param cls
     * @return
     */
    public Activity getActivity(Class<?> cls) {
        if (needCloseActivity == null) {
            return null;
        }
        for (Activity a : needCloseActivity) {
            if (a.getClass().equals(cls)) {
                return a;
            }
        }

        return null;
    }

    /**
     * 判断某具体Activity 是否已实例化
     * @param cls
     * @return
     */
    public boolean activityIsExit(Class<?> cls) {
        if (needCloseActivity == null) {
            return false;
        }
        for (Activity a : needCloseActivity) {
            if (a.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every stored activity in insertion order; an exception stops the loop early but is
     * only printed.
     */
    public void closeAllForwordActivities() {
        try {
            if (needCloseActivity != null) {
                for (Activity a : needCloseActivity) {
                    if (a != null)
                        a.finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finished activities leave the list, so none is reported or held afterwards.
            if (needCloseActivity != null)
                needCloseActivity.clear();
        }
    }

    public void exitApp() {
        // Killing the process ends the app at once, without finishing activities or running their
        // lifecycle callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
