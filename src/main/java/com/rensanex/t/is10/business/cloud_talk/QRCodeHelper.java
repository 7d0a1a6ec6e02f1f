/*
 * Builds a QR code bitmap that describes this device. getData puts one device entry, holding the
 * IoT device id and a fixed name, into a JSON object, then Base64-encodes it, and getQRCode
 * renders the result at size 600. The helper is a lazily created singleton that keeps no state, so
 * each call rebuilds the data from scratch.
 */
package com.rensanex.t.is10.business.cloud_talk;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.rensanex.h.bc_iothub.IotHelper;
import com.king.zxing.util.CodeUtils;

import java.util.ArrayList;
import java.util.List;

public class QRCodeHelper {
    private static String TAG = "QRCodeHelper";


    /**
     * The nested holder class is loaded only on the first getInstance call, and class
     * initialization makes creating the instance thread-safe without any lock.
     */
    private static class Holder {
        private static final QRCodeHelper INSTANCE = new QRCodeHelper();
    }

    public static QRCodeHelper getInstance() {
        return QRCodeHelper.Holder.INSTANCE;
    }


    public Bitmap getQRCode() {
        String data = getData();

        return CodeUtils.createQRCode(data, 600, null);
    }

    private String getData() {
        QrBean mQrBean = new QrBean();
        QrBean.PayloadDTO payloadDTO = new QrBean.PayloadDTO();
        List<QrBean.PayloadDTO.DevicesDTO> devicesDTOList = new ArrayList<>();
        QrBean.PayloadDTO.DevicesDTO devicesDTO = new QrBean.PayloadDTO.DevicesDTO();
        devicesDTO.setDeviceId(String.valueOf(IotHelper.getDeviceId()));
        devicesDTO.setDeviceName("室内机");
        devicesDTOList.add(devicesDTO);
        payloadDTO.setDevices(devicesDTOList);
        mQrBean.setBusinessId(1);
        mQrBean.setExpireTime(-1);
        mQrBean.setPayload(payloadDTO);
        String data = new Gson().toJson(mQrBean);
        Log.e("data",data);
        // Base64.DEFAULT wraps long output into lines and ends it with a newline, and those
        // characters become part of the QR content.
        data = Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
        return data;
    }

}
