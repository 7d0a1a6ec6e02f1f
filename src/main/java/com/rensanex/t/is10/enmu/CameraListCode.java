/*
 * Plain result codes for camera-list operations; the constants carry no fields.
 */
package com.rensanex.t.is10.enmu;

/**
 * @Description： 配置界面，监控列表代码
 */

public enum CameraListCode {
    CAMERA_CONTENT_ERROR,
    CAMERA_NAME_REPEAT,
    CAMERA_COUNT_ADD_TO_MAX,
    CAMERA_COUNT_MAX,
    CAMERA_ADD_SUCCESS,
    CAMERA_LIST_NULL
}
