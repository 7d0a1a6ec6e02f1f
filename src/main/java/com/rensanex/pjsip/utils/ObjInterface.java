/*
 * Bound for ObjPool's element type; it requires resetBean, which ObjPool itself never calls.
 */
package com.rensanex.pjsip.utils;

public  interface ObjInterface {
    void resetBean();
}
