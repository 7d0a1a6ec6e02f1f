/*
 * Empty class with no fields or methods; it binds no data.
 */
package com.rensanex.t.is10.adapter;

public class SettingMenuAdapter {
}
