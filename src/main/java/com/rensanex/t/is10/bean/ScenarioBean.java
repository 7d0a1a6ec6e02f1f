/*
 * Holds a scene's name, command, icon resource and position in public fields with no setters; a
 * new scene is open, uses command "01" and the drawable icon0 until callers reassign them.
 */
package com.rensanex.t.is10.bean;

import com.rensanex.t.is10.R;

/*
 *
 *      ClassName：ScenarioBean   场景图标和名称设置Bean
 *
 * */
public class ScenarioBean {
    public boolean isOpen=true;
    public String cmd;
    public String name;
    public int iconId;
    public int position;

    public ScenarioBean(String name, int position) {
        this.name = name;
        this.cmd = "01";
        this.iconId = R.drawable.icon0;
        this.position = position;
    }

    @Override
    public String toString() {
        return "ScenarioBean{" +
                "isOpen=" + isOpen +
                ", cmd='" + cmd + '\'' +
                ", name='" + name + '\'' +
                ", iconId=" + iconId +
                ", position=" + position +
                '}';
    }
}
