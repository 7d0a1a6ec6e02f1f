/*
 * Shared integer constants: format selectors, decoder return codes (0 success, negatives
 * failures), status values for stat callbacks, codec types and encoder return codes.
 */
package com.rensanex.lib.video.cons;

public interface CodeConst {
    int IN_MEDIA_FORMAT = 0;
    int OUT_MEDIA_FORMAT = 1;
    int DECODE_RE_CODE_INIT_FAIL = -2;
    int DECODE_RE_CODE_NOT_RUNNING = -3;
    int DECODE_RE_CODE_INPUT_DATA_NULL = -4;
    int DECODE_RE_CODE_INPUT_BUFFER_NULL = -5;
    int DECODE_RE_CODE_DECODE_BUYS = -6;
    int DECODE_RE_CODE_NOT_SUPPORT = -7;
    int DECODE_RE_CODE_DECODE_RUNNING = -8;
    int CODE_RE_CODE_ERROR = -1;
    int DECODE_RE_CODE_STAT_CODE_START = 0;
    int DECODE_RE_CODE_STAT_CODE_PIC = 1;
    int DECODE_RE_CODE_STAT_CODE_RELEASE = 2;
    int CODE_RE_CODE = 0;
    int CODE_TYPE_H264 = 0;
    int CODE_TYPE_H265 = 1;

    /**
     * Encoder codes reuse decoder numbers with other meanings; for example -4 here means input
     * buffer null, while for decoding it means input data null.
     */
    int ENCODE_RE_CODE_ENCODE_INPUT_BUFF_IS_NULL = -4;
    int ENCODE_RE_CODE_ENCODE_NOT_RUNNING = -3;
    int ENCODE_RE_CODE_ENCODE_RUNNING = -2;
    int ENCODE_RE_CODE_NOT_SUPPORT = -1;
    int ENCODE_RE_CODE_SUCCESS = 0;
    int ENCODE_RE_CODE_ENCODE_INPUT_DATA_IS_NULL = -5;

}
