/*
 * Keeps a serializable list of picture entries, each with a name, a path and an optional time; the
 * outer bean only owns the list and hands it out directly.
 */
package com.rensanex.t.is10.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*抓拍，截屏图片管理
 *
 * */
public class PictureFileBean implements Serializable {




    /**
     * pictureFileData : [{"takePictureName":"2022-8-8-8-8-88.jpg","takePicturePath":"/storage/emulated"}]
     */

    private List<PictureFileDataDTO> pictureFileData = new ArrayList<>();

    /**
     * Returns the live list, not a copy, so adding or removing through it changes this bean; the
     * list is empty, not null, unless null was set.
     */
    public List<PictureFileDataDTO> getPictureFileData() {
        return pictureFileData;
    }

    public void setPictureFileData(List<PictureFileDataDTO> pictureFileData) {
        this.pictureFileData = pictureFileData;
    }

    /**
     * Also Serializable, because serializing the outer bean writes each list element and fails on
     * one that is not.
     */
    public static class PictureFileDataDTO implements Serializable {
        /**
         * takePictureName : 2022-8-8-8-8-88.jpg
         * takePicturePath : /storage/emulated
         */

        private String takePictureName;
        private String takePicturePath;
        private Long takePictureTime;


        public String getTakePictureName() {
            return takePictureName;
        }

        public void setTakePictureName(String takePictureName) {
            this.takePictureName = takePictureName;
        }

        public String getTakePicturePath() {
            return takePicturePath;
        }

        public void setTakePicturePath(String takePicturePath) {
            this.takePicturePath = takePicturePath;
        }

        public Long getTakePictureTime() {
            return takePictureTime;
        }

        public void setTakePictureTime(Long takePictureTime) {
            this.takePictureTime = takePictureTime;
        }
    }
}
