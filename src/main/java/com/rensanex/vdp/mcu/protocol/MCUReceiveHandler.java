/*
 * Runs on the given Looper and turns raw bytes from the MCU into frame beans. handleMessage takes
 * a byte array from the message and finds the first 0x55 0xFF sync pair. It cuts out a frame whose
 * size comes from the length byte after the sync, checks the frame's last byte against CRC8 over
 * the rest, and passes the decoded McuFrameDataBean to the McuReceiveAnalyzer singleton. Bytes
 * before the sync pair and after the frame are ignored.
 */
package com.rensanex.vdp.mcu.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.base.logger.LogUtil;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.vdp.mcu.CRC8;
import com.rensanex.vdp.mcu.event_buss_event.McuFrameDataBean;

/**接收mcu返回数据 处理类
 */
public class MCUReceiveHandler extends Handler{
    private static final String TAG = "MCUReceiveHandler";
    private static final int MIN_MCU_DATA_LENGTH = 12;

    public MCUReceiveHandler(Looper looper) {
        super(looper);
    }

    private int findSyncHead(byte[] buffer, int size) {
        // The loop stops one byte early so buffer[i + 1] stays in range; a buffer shorter than two
        // bytes returns -1.
        for (int i = 0; i < size - 1; ++i) {
            byte b = buffer[i];
            int c = 0;
            if (b == 0x55) {
                c = buffer[i + 1] & 0xff;
                if (c == 0xff) return i;
            }
        }
        return -1;
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.d(TAG, "MCUBUSINESS---->收到handleMessage消息");

        try {
            byte[] receive = (byte[]) msg.obj;
            int k = findSyncHead(receive, receive.length);
            if (k == -1) {
                LogUtil.e("MCUDataAnalyzer", "invalid mcu data...");
                return;
            }

            // Frame size is twelve fixed bytes plus the length byte, which counts payload and
            // checksum together: a length of 6 gives an 18-byte frame, with the payload at 12 to
            // 16 and the checksum at 17.
            int length = 12 + receive[2 + k];
            byte[] frame = new byte[length];
            // If the received array ends before the computed frame does, this copy throws and the
            // catch below drops the message.
            System.arraycopy(receive, k, frame, 0, length);
            // Check crc
            byte[] data = new byte[length - 1];
            System.arraycopy(frame, 0, data, 0, data.length);
            byte crcRes = CRC8.getcrc8(data);
            if (crcRes != frame[length - 1]) {
                LogUtil.e("MCUDataAnalyzer", "crc check error,mycrc8:"+crcRes+"--->opcrc:"+frame[length - 1]);
                //数据校验出错 弃掉
                return;
            }

            LogUtil.i("TalkAnalyzer", "getData"+ChangNumUtils.byte2HexStr(frame, " "));
            if (length < MIN_MCU_DATA_LENGTH) {
                return;
            }

            McuReceiveAnalyzer.getInstance().talkData(changeBufferTalkBean(frame));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**将返回的帧数据转换成bean*/
    private McuFrameDataBean changeBufferTalkBean(byte[] frame) {
        McuFrameDataBean talkFrameBean = new McuFrameDataBean();

        System.arraycopy(frame, 0, talkFrameBean.getSynCode(), 0, 2);
        int dataLen =(frame[2] & 0xff);
        int functionCode =(frame[3] & 0xff);
        int operationCode =(frame[11] & 0xff);
        talkFrameBean.setData(new byte[dataLen - 1]);
        System.arraycopy(frame, 12, talkFrameBean.getData(), 0, dataLen - 1);
        talkFrameBean.setCrc(frame[frame.length-1]);
        talkFrameBean.setFunctionCode(functionCode);
        talkFrameBean.setOperationCode(operationCode);

        return talkFrameBean;
    }
}
