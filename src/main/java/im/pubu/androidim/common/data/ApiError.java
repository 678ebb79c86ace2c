/*
 * Error reply from the server, filled from the "error" number and "message" text by the parseError
 * methods of HttpFactoryBase and RetrofitCallback. errorCode stays 0 and message null when those
 * keys are missing.
 */
package im.pubu.androidim.common.data;

public class ApiError {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
