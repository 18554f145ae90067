// Stand-in for com.androidnetworking.error.ANError (Fast Android Networking, not served): the error
// a request's Single fails with ("connectionError", "responseFromServerError" with the HTTP code and
// body, or "parseError").
package com.androidnetworking.error;

public class ANError extends Exception {
    private String errorBody;
    private int errorCode = 0;
    private String errorDetail;

    public ANError() {
    }

    public ANError(String message) {
        super(message);
    }

    public ANError(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ANError(Throwable throwable) {
        super(throwable);
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }
}
