/*
 * Holder for an error's integer code and message text, the value that ResultCallback.onError
 * receives.
 */
package im.pubu.androidim.common.data;

/**
 * 请求返回的错误信息
 */
public class ErrorResponse2 {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
