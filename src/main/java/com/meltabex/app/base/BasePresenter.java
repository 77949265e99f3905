/*
 * Holds one Retrofit client for the app's server, built once per process, and the DbHelper of the
 * DAO layer. A subclass passes a CallBackAdapter to a call and implements showError and parseJson
 * to receive the outcome.
 */
package com.meltabex.app.base;

import com.meltabex.app.global.Constant;
import com.meltabex.app.global.net.ResponseInfo;
import com.meltabex.app.global.net.ResponseInfoAPI;
import com.meltabex.app.model.dao.BaseDao;
import com.meltabex.app.utils.DbHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Calls the app's server; a reply with code "0" reaches parseJson with its data, anything else
 * reaches showError with a message.
 */
public abstract class BasePresenter {

    private static final ResponseInfoAPI API = new Retrofit.Builder()
            .baseUrl(Constant.BASEURL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ResponseInfoAPI.class);

    /**
     * Each presenter starts with the same static client, so building a presenter costs no new
     * Retrofit setup.
     */
    protected ResponseInfoAPI responseInfoAPI = API;

    protected DbHelper dbHelper = BaseDao.dbHelper;

    protected abstract void showError(String message);

    protected abstract void parseJson(String json);

    public class CallBackAdapter implements Callback<ResponseInfo> {

        @Override
        public void onResponse(Call<ResponseInfo> call, Response<ResponseInfo> response) {
            ResponseInfo info = response.body();
            // Retrofit leaves body null for a non-2xx status, so the HTTP code, for example 500,
            // is shown instead.
            if (info == null) {
                showError("服务器错误：" + response.code());
            } else if ("0".equals(info.getCode())) {
                parseJson(info.getData());
            } else {
                showError(info.getMsg());
            }
        }

        @Override
        public void onFailure(Call<ResponseInfo> call, Throwable t) {
            showError("网络错误：" + t.getMessage());
        }
    }
}
