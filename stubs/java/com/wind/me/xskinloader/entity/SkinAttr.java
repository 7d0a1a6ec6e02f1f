// Stand-in replacement of XSkinLoader's SkinAttr (JitPack only, not served on Maven Central): one
// skinnable attribute of a view and the resource it refers to.
package com.wind.me.xskinloader.entity;

public class SkinAttr {
    /** The attribute's name, e.g. "background" or a deployer's name. */
    public String attrName;
    /** The resource id the attribute refers to in the app. */
    public int attrValueRefId;
    /** The resource's entry name, e.g. "main_bg". */
    public String attrValueRefName;
    /** The resource's type name: "color", "drawable", "mipmap". */
    public String attrValueTypeName;

    public SkinAttr(String attrName, int attrValueRefId, String attrValueRefName, String attrValueTypeName) {
        this.attrName = attrName;
        this.attrValueRefId = attrValueRefId;
        this.attrValueRefName = attrValueRefName;
        this.attrValueTypeName = attrValueTypeName;
    }
}
