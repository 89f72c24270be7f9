package kernel.base;

/**
 * 接口返回的公共部分：code 0 成功，90 需重新登录，100 版本过低，其它为错误信息 msg
 * 各接口的 *Data 类继承它，并带上自己的 data。
 */
public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
