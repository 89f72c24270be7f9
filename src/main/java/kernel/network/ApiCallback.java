/*
 * Forwards each OkGo request stage to the HandleResponse given at construction. JsonCallback, fed
 * the class passed alongside it, parses the body that onSuccess and onError then hand over.
 */
package kernel.network;

import com.lzy.okgo.model.Response;

/**
 * 把请求的各个阶段交给发起请求的页面（BaseActivity、BaseFragment 或 UserInstance）
 */
public class ApiCallback<T> extends JsonCallback<T> {

    private final HandleResponse handle;

    public ApiCallback(HandleResponse handle, Class<T> clazz) {
        super(clazz);
        this.handle = handle;
    }

    @Override
    public void onStart() {
        handle.onStartLoad();
    }

    @Override
    public void onSuccess(Response<T> response) {
        handle.onSuccess(response);
    }

    @Override
    public void onError(Response<T> response) {
        handle.onFailed(response);
    }

    @Override
    public void onFinish() {
        handle.onFinish();
    }
}
