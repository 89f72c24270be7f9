/*
 * Keeps the login state in static fields and in Hawk storage: the cookie, the current username/pwd
 * map under userLoginInfo, and a list of saved accounts under userLoginList. bangDing and qieHuan
 * set the current login, out removes it, and reLogin posts the stored map to the Login/login API
 * with this instance as the response handler. onSuccess then stores the returned cookie and calls
 * send() on the api of the activity or fragment that was passed to reLogin.
 */
package ptool.tool;

import android.widget.Toast;

import com.lzy.okgo.model.Response;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kernel.base.BaseActivity;
import kernel.base.BaseApplication;
import kernel.base.BaseFragment;
import kernel.base.BaseResponse;
import kernel.network.ApiCallback;
import kernel.network.JsonCallback;
import kernel.network.netWorkApi;

import viewModel.com.LoginData;

public class UserInstance implements JsonCallback.HandleResponse {

    static public String cookie = "";
    static public String pushId = "";
    static public String activityOrderId = "";
    /**
     * A single shared instance, so activity, fragment and reLoginNum are shared by every reLogin
     * caller; a second call before the response arrives replaces the host that onSuccess will
     * notify.
     */
    static public UserInstance getInstance = new UserInstance();
    private BaseActivity activity;
    private BaseFragment fragment;
    private int reLoginNum = 0;

    /**
     * Makes the given cookie and username/pwd map the current login, then appends the map to the
     * saved list only if no entry has the same username. Logging in again as a known user updates
     * the current login but leaves the list as it was.
     */
    static public void bangDing(String cookie,String username, String pwd){
        Map userLoginInfo = new HashMap();
        userLoginInfo.put("username",username);
        userLoginInfo.put("pwd",pwd);
        UserInstance.cookie = cookie;
        Hawk.put("cookie",cookie);
        Hawk.put("userLoginInfo",userLoginInfo);
        ArrayList<Map<String, String>> userLoginList;
        if(Hawk.contains("userLoginList")){
            userLoginList = Hawk.get("userLoginList");
        }else{
            userLoginList = new ArrayList<>();
        }
        Boolean isPut = true;
        for (Map<String, String> cl : userLoginList) {
            if(cl.get("username").equals(userLoginInfo.get("username"))){
                isPut = false;
                break;
            }
        }
        if(isPut==true){
            userLoginList.add(userLoginInfo);
            Hawk.put("userLoginList",userLoginList);
        }
    }

    /**
     * Keeps only the non-empty fields: username "a" with pwd "" stores {username=a}. Two empty
     * strings delete both the stored cookie and userLoginInfo, while the static cookie still takes
     * the given value.
     */
    static public void qieHuan(String cookie, String username, String pwd){
        Map userLoginInfo = new HashMap();
        if(!username.equals("")) userLoginInfo.put("username",username);
        if(!pwd.equals("")) userLoginInfo.put("pwd",pwd);
        UserInstance.cookie = cookie;
        if(!username.equals("")){
            Hawk.put("cookie", cookie);
        }else{
            Hawk.delete("cookie");
        }
        if(userLoginInfo.size()>0){
            Hawk.put("userLoginInfo",userLoginInfo);
        }else{
            Hawk.delete("userLoginInfo");
        }
    }

    static public void setActivityOrderId(String orderId){
        UserInstance.activityOrderId = orderId;
    }

    static public void init(){
        if(Hawk.contains("cookie"))UserInstance.cookie = Hawk.get("cookie");
    }

    static public ArrayList<Map<String, String>> getUserLoginList(){
        ArrayList<Map<String, String>> userLoginList;
        if(Hawk.contains("userLoginList")){
            userLoginList = Hawk.get("userLoginList");
        }else{
            userLoginList = new ArrayList<>();
        }
        return userLoginList;
    }

    public Boolean reLogin(BaseActivity activity){
        this.activity = activity;
        this.fragment = null;
        return reLoginDo();
    }

    public Boolean reLogin(BaseFragment fragment){
        this.fragment = fragment;
        this.activity = null;
        return reLoginDo();
    }

    /**
     * Returns true whenever a stored login exists, even after the counter reaches 100 and the post
     * is skipped; returns false only when nothing is stored. The counter goes back to 0 after a
     * code-0 response.
     */
    private Boolean reLoginDo(){
        Boolean isLogin = false;
        if(Hawk.contains("userLoginInfo")){
            isLogin = true;
            Map userLoginInfo = Hawk.get("userLoginInfo");
            netWorkApi netWorkApi = new netWorkApi();
            reLoginNum++;
            if(reLoginNum<100)
            netWorkApi.post("Login","login",userLoginInfo,new ApiCallback(this, LoginData.class));
        }
        return isLogin;
    }

    public Map<String, String> getLoginInfo(){
        Map userLoginInfo;
        if(Hawk.contains("userLoginInfo")){
            userLoginInfo = Hawk.get("userLoginInfo");
        }else{
            userLoginInfo = new HashMap<String, String>();
        }
        return userLoginInfo;
    }

    /**
     * Removes the current account from the saved list and makes the first remaining entry current.
     * For example, [a, b] with a current leaves [b] with b current, and [a] deletes the cookie,
     * userLoginInfo and the list. Nothing changes unless both keys exist.
     */
    public Map<String, String> out(){
        if(Hawk.contains("userLoginList") && Hawk.contains("userLoginInfo")){
            Map userLoginInfo = Hawk.get("userLoginInfo");
            ArrayList<Map<String, String>> userLoginList = Hawk.get("userLoginList");
            for (Map<String, String> cl : userLoginList) {
                if(cl.get("username").equals(userLoginInfo.get("username"))){
                    userLoginList.remove(cl);
                    // Leaving the for-each right after the removal means the iterator of the
                    // changed list is never advanced, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            if(userLoginList.size()>0){
                for(Map cl : userLoginList){
                    Hawk.put("userLoginInfo",cl);
                    break;
                }
                Hawk.put("userLoginList",userLoginList);
            }else{
                Hawk.delete("cookie");
                Hawk.delete("userLoginInfo");
                Hawk.delete("userLoginList");
            }
        }
        return getLoginInfo();
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public <T> void onSuccess(com.lzy.okgo.model.Response<T> response) {
        T body = response.body();
        if (body != null) {
            if (body instanceof BaseResponse) {
                BaseResponse res = (BaseResponse)body;
                // On code 0 the body is cast to LoginData, the type the ApiCallback was built
                // with. Its cookie is stored, and send() runs only if Hawk reports the write
                // succeeded.
                if(res.getCode()==0){
                    UserInstance.cookie = ((LoginData)res).getData().getCookie();
                    Boolean isPut = Hawk.put("cookie",UserInstance.cookie);
                    reLoginNum = 0;
                    if(isPut){
                        if (this.activity != null) {
                            this.activity.api.send();
                        } else {
                            this.fragment.api.send();
                        }
                    }
                }else if(90==res.getCode()){
                    // Deleting the stored login makes later reLogin calls return false without
                    // posting.
                    Hawk.delete("userLoginInfo");
                    Toast.makeText(BaseApplication.getInstance().getBaseContext(), "登陆失败,请关闭APP重新打开", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(BaseApplication.getInstance().getBaseContext(), ""+res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public <T> void onFailed(com.lzy.okgo.model.Response<T> response) {

    }

    @Override
    public void onFinish() {

    }
}
