/*
 * Keeps up to three user-chosen screensaver pictures copied into an app-private screenSaver
 * folder. Their paths are persisted as a JSON list under a settings key, and a numeric setting
 * marks the selected one. The lazily created singleton loads the list once. addNewPicture copies
 * on a pool thread, evicting the oldest entries first, then callback saves the list, selects the
 * newest picture and notifies the registered IOnPictureClick. getCurrentScreensaver reads the
 * selection back, and deleteAll empties both folder and list.
 */
package com.rensanex.t.is10.screensaver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.t.is10.util.ThreadPoolManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedList;

public class ScreensaverCustomBusiness {

    private static final String TAG = "ScreensaverCustomBusine";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built object.
     */
    private static volatile ScreensaverCustomBusiness instance;
    private File screenCachePath;
    private final int  LIST_MAX=3;
    private LinkedList<String>pictureList;
    private IOnPictureClick onPictureClick;

    private ScreensaverCustomBusiness(){
        initPictureDir();
        String json = SettingBusiness.getInstance().readSettingItem("SCREEN_BACKGROUND_PATH_LIST");
        Type type = new TypeToken<LinkedList<String>>(){}.getType();
        pictureList= new Gson().fromJson(json
                ,type);
        // Gson yields null for a missing or empty setting, so an empty list is put in its place.
        if (pictureList==null) pictureList=new LinkedList<>();
    }

    public static ScreensaverCustomBusiness getInstance(){
        if (instance==null){
            synchronized (ScreensaverCustomBusiness.class){
                if (instance==null){
                    instance=new ScreensaverCustomBusiness();
                }
            }
        }
        return instance;
    }

    public void setOnPictureClick(IOnPictureClick onPictureClick) {
        this.onPictureClick = onPictureClick;
    }

    public String getCurrentScreensaver(){
        String currentId=SettingBusiness.getInstance().readSettingItem("SCREEN_BACKGROUND");
        // Selection values start at 3 for the first cached picture, so 3..5 map to indexes 0..2. A
        // non-numeric value or one below 3 throws, and one past the list's end returns an empty
        // string.
        int index = Integer.parseInt(currentId) -3;
        if (index>=pictureList.size()) return "";
        return pictureList.get( Integer.parseInt(currentId) -3);
    }

    public LinkedList<String> getPictureList() {
        return pictureList;
    }

    /**
     * 复制图片到缓存 缓存保留三张最新添加的图片
     * pictureList存放图片本地地址
     */
    public void addNewPicture(String path){
        // The list is changed on a pool thread, so the caller returns before the copy is done.
        ThreadPoolManager.getInstance().executeRunable(()->{
            // Run again here because deleteAll removes the whole folder.
            initPictureDir();
            File oldFile=new File(path);
            File newCopy=new File(screenCachePath,oldFile.getName());
            // A picture already cached under the same file name is not copied again; it moves to
            // the end, the newest slot, and becomes the selection.
            if (newCopy.exists()&&pictureList.contains(newCopy.getPath())){
                pictureList.remove(newCopy.getPath());
                pictureList.add(newCopy.getPath());
                callback();
                return;
            }
            // The front holds the oldest entry. For example, [a,b,c] plus d drops a and deletes
            // its file before the copy, ending as [b,c,d].
            while (pictureList.size()>=LIST_MAX){
                String last=pictureList.removeFirst();
                File lastFile=new File(last);
                if (lastFile.exists()){
                    lastFile.delete();
                }
            }
            boolean isCopy=copyToCache(oldFile,newCopy);
            if (isCopy) {
                pictureList.add(newCopy.getPath());
            }else {
                // On copy failure only the trimmed list is saved and the listener is not called.
                SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND_PATH_LIST",new Gson().toJson(pictureList));
                return;
            }
            callback();
        });
    }

    private void initPictureDir() {
        screenCachePath=new File(MyApp.getAppContext().getFilesDir(),"screenSaver");
        if (!screenCachePath.exists()) screenCachePath.mkdirs();
    }



    /**
     * 拷贝图片到缓存
     */
    private boolean copyToCache(File oldFile,File newCopy){
        try {
            // A failure here is only logged; the FileOutputStream below still creates or truncates
            // the target, and any error there returns false.
            newCopy.createNewFile();
        } catch (IOException e) {
            LogUtil.e(TAG, "Error on creat File:" + e);
        }
        try (BufferedInputStream bin = new BufferedInputStream(new FileInputStream(oldFile));
             BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(newCopy))) {
            byte[] buffer = new byte[4096];
            int read;
            while (true) {
                read = bin.read(buffer, 0, 4096);
                if (read == -1) {
                    break;
                }
                if (read > 0) {
                    bout.write(buffer, 0, read);
                }
            }
            bout.flush();
        }catch (Exception e) {
            LogUtil.e(TAG, "copyToCache Error on write File:" + e);
            return false;
        }
        return true;
    }




    public void deleteAll(){
        // The list is cleared and persisted empty; the folder comes back through initPictureDir on
        // the next add.
        FileUtils.deleteDirWithFile(screenCachePath);
        pictureList.clear();
        SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND_PATH_LIST",new Gson().toJson(pictureList));
    }

    /**
     * Reached from addNewPicture's pool thread, so the listener runs off the caller's thread.
     */
    private void callback() {
        SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND_PATH_LIST",new Gson().toJson(pictureList));
        // Selects the newest picture: with three entries this stores 5, which
        // getCurrentScreensaver() maps to index 2.
        SettingBusiness.getInstance().setSettingItem("SCREEN_BACKGROUND",String.valueOf(pictureList.size()+2));
        if (onPictureClick!=null) onPictureClick.onPictureClick();
    }
}
