/*
 * Base for every activity. It locks the screen to portrait, owns the netWorkApi used by
 * subclasses, and receives every JSON reply as JsonCallback.HandleResponse. A reply body is a
 * BaseResponse whose code selects one of four handlers: the view model, re-login, a version alert
 * or a message dialog. Subclasses must set pageViewModel before a reply arrives and override
 * refreshActivity to send their requests.
 */
package kernel.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lzy.okgo.model.Response;

import java.util.Map;

import kernel.network.JsonCallback;
import kernel.network.netWorkApi;

import ptool.tool.UserInstance;

/**
 * 页面的基础类，继承于该类，开启后可以选择刷新页面和加载数据
 * 该类包含了一个 pageViewModel 和 一个 api，分别用于绘制页面和调用接口
 *
 * 该类加入了工具方法：页面跳转、后退带参数、获取页面参数等
 */
public class BaseActivity extends AppCompatActivity implements JsonCallback.HandleResponse{

    /**
     * Set by subclasses in onCreate; onSuccess dereferences it, so a reply that arrives while it
     * is still null would throw.
     */
    public BaseView pageViewModel;
    /**
     * Created in onCreate, so subclasses may only call api after super.onCreate has run.
     */
    public netWorkApi api;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //固定竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        api = new netWorkApi();
    }

    //静态页面跳转，带参数,回调参数
    public static Intent page(Context context,Class nextPage, Map<String, String> options){
        Intent intent = new Intent(context, nextPage);
        for (Map.Entry<String, String> entry : options.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }

        return intent;
    }
    public static Intent page(Context context,Class nextPage){
        return new Intent(context, nextPage);
    }
    //获取传递来的页面参数
    public String getOption(String key){
        return this.getIntent().getStringExtra(key);
    }
    //页面返回，传递参数
    public void back(Map<String, String> options, int code){
        // With an empty map no result is set, so the caller receives the default RESULT_CANCELED
        // whatever code is passed.
        if(options.size()>0) {
            Intent intent = new Intent();

            for (Map.Entry<String, String> entry : options.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            setResult(code, intent);
        }
        finish();

    }

    //页面刷新，带参数,负责按钮触发后定向绑定
    public void refreshActivity(){

    }
    public void refreshActivity(int page){

    }


    @Override
    public void onStartLoad() {

    }

    @Override
    public <T> void onSuccess(Response<T> response) {
        final T body = response.body();
        if (body!=null) {
            if(body instanceof BaseResponse){
                BaseResponse res = (BaseResponse) body;
                if (res.getCode() == 0) {
                    pageViewModel.apiCallBack(res);
                }
                else if(90 == res.getCode()){
                    UserInstance.getInstance.reLogin(this);
                }
                else if (100 == res.getCode()) {
                    pageViewModel.pageDialog.versionAlert();
                } else {
                    // Appending "" turns a null message into the text "null" instead of passing
                    // null to the dialog.
                    pageViewModel.pageDialog.alert(res.getMsg() + "");
                }
            }else{
                // A body that is not a BaseResponse only shows a toast, and a null body is ignored
                // without any message.
                Toast.makeText(BaseApplication.getInstance().getBaseContext(), "APi接口数据异常", Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public <T> void onFailed(Response<T> response) {

    }

    @Override
    public void onFinish() {

    }
}
