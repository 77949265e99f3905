/*
 * Reports crashes to the server through the inherited API, given either a ready-made string or an
 * exception whose stack trace is sent. Each call is enqueued asynchronously. The server's reply
 * and any error are only logged.
 */
package com.meltabex.app.base;

import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.utils.TLog;

import java.io.PrintWriter;
import java.io.StringWriter;

import retrofit2.Call;

public class SendCrashPresenter extends BasePresenter {

    public void send_crash_info(Exception exception) {
        String crash_info = getErrorInfoFromException(exception);
        Call<ResponseInfo> responseInfo = responseInfoAPI.send_crash_info(crash_info);
        responseInfo.enqueue(new CallBackAdapter());
    }

    public void send_crash_info(String crash_info) {
        Call<ResponseInfo> responseInfo = responseInfoAPI.send_crash_info(crash_info);
        responseInfo.enqueue(new CallBackAdapter());
    }

    @Override
    public void showError(String responseInfoStr) {
        TLog.log("=============服务器有错误=========" + responseInfoStr);
    }

    @Override
    public void parseJson(String responseInfoStr) {
        TLog.log("=============我已经发送了错误信息=========" + responseInfoStr);
    }

    /**
     * Prints the full stack trace into a string with CRLF lines before and after it. If writing
     * the trace throws, a fixed marker string is returned instead, so the method never returns
     * null.
     */
    private String getErrorInfoFromException(Exception e) {
        String output = null;
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            output = "\r\n" + sw.toString() + "\r\n";
            sw.close();
            pw.close();
        } catch (Exception e2) {
            return "ErrorInfoFromException";
        }
        return output;
    }
}
