package com.rensanex.t.is10.screensaver;

public interface IOnPictureClick {
    void onPictureClick();
}
