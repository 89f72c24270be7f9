/*
 * Base for every fragment, mirroring BaseActivity. It creates the netWorkApi in onCreate, holds
 * the view model that subclasses must set, and receives JSON replies as
 * JsonCallback.HandleResponse. A BaseResponse code sends the reply to one of four handlers: the
 * view model, re-login, a version alert or a message dialog. Subclasses override refreshActivity
 * to send their requests.
 */
package kernel.base;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lzy.okgo.model.Response;

import kernel.network.JsonCallback;
import kernel.network.netWorkApi;

import ptool.tool.UserInstance;

/**
 * Fragment(页面)基础类，包含页面绘制类和网络请求类
 *
 */
public class BaseFragment extends Fragment implements JsonCallback.HandleResponse{

    //页面（ModelView）绘制类
    public BaseView pageViewModel;

    //页面的netWork http请求类
    public netWorkApi api;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The api exists only after onCreate, so a subclass must not call refreshActivity earlier.
        api = new netWorkApi();
    }


    @Override
    public <T> void onSuccess(Response<T> response) {
        // A null body is ignored, and a body of any other type only shows a toast.
        final T body = response.body();
        if (body!= null) {
            if(body instanceof BaseResponse){
                BaseResponse res = (BaseResponse) body;
                // Code 0 hands the response to the view model, 90 re-logs in with this fragment,
                // 100 shows the version alert, and any other code shows the server message.
                if (res.getCode() == 0) {
                    pageViewModel.apiCallBack(res);
                }
                else if(90 == res.getCode()){
                    UserInstance.getInstance.reLogin(this);
                }
                else if (100 == res.getCode()) {
                    pageViewModel.pageDialog.versionAlert();
                } else {
                    // Appending "" shows a null message as the text "null" rather than passing
                    // null.
                    pageViewModel.pageDialog.alert(res.getMsg() + "");
                }
            }else{
                Toast.makeText(BaseApplication.getInstance().getBaseContext(), "APi接口数据异常", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public <T> void onFailed(Response<T> response) {

    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onFinish() {


    }

    //页面刷新，带参数,负责按钮触发后定向绑定
    public void refreshActivity(){

    }
    /**
     * The default does nothing; paged subclasses override it and send the page as "pN".
     */
    public void refreshActivity(int page){

    }
}
