/*
 * Empty base type bounding the session parameter of IpcApi's generic methods.
 */
package com.rensanex.lib.lib_ipc.bean;

public class BaseSessionBean {

}
