/*
 * An empty class with no fields or methods, so instances carry no data.
 */
package com.rensanex.t.is10.bean;

public class SettingMenuBean {
}
