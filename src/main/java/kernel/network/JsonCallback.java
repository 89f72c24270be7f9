/*
 * Parses each response body with Gson, straight from its character stream, into the class given at
 * construction. Also declares HandleResponse, the four-stage receiver that ApiCallback forwards
 * to.
 */
package kernel.network;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import okhttp3.ResponseBody;

/**
 * 把接口返回的 JSON 解析成调用时指定的类（各 *Data 类）
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * 接收接口结果的页面或工具类
     */
    public interface HandleResponse {
        void onStartLoad();

        <T> void onSuccess(Response<T> response);

        <T> void onFailed(Response<T> response);

        void onFinish();
    }

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        // With no body the parsed value is null.
        if (body == null) return null;
        return new Gson().fromJson(body.charStream(), clazz);
    }
}
