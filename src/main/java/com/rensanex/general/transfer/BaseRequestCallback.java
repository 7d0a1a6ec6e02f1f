/*
 * Adapts OkHttp's Callback into one hadleHttpBuffer(resultCode, buffer) hook. It passes 1 with the
 * whole body on a 2xx status, and 0 with a null buffer on network failure or any other status.
 */
package com.rensanex.general.transfer;

import com.rensanex.general.toolutil.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class BaseRequestCallback implements Callback {
    @Override
    public void onFailure(Call call, IOException e) {
        LogUtil.i("BaseRequest", "接收数据失败...");
        hadleHttpBuffer(0, null);

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            response.close();
            hadleHttpBuffer(0, null);
            return;
        }
        // bytes() reads the whole body into memory and closes it; an IOException while reading
        // goes back to OkHttp, not to the hook.
        hadleHttpBuffer(1, response.body().bytes());
    }

    protected abstract void hadleHttpBuffer(int resultCode, byte buffer[]);

}
