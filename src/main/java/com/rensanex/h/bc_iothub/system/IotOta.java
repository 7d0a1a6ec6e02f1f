/*
 * Handles OTA callbacks and installs downloaded update files. The OnOtaListener progress callbacks
 * are only logged, except onReceive, which posts UPDATE_EVENT on EventBus. install rejects
 * symbolic links, then installs a .apk with pm after a version check by ApkVerifyUtil, or unpacks
 * a .tar through incrementalUpgrade. That method runs the update.sh of one extracted directory
 * line by line through executeSh.
 */
package com.rensanex.h.bc_iothub.system;

import com.base.logger.LogUtil;
import com.rensanex.cybersecurity.file.CyberSecurityFileUtil;
import com.rensanex.devicecenter.callback.IApkInstall;
import com.rensanex.devicecenter.callback.OnOtaListener;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.lib_utils.super_server.ExeCmd;
import com.rensanex.h.lib_utils.super_server.ExeCommand;
import com.rensanex.h.lib_utils.super_server.SuperServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;

public class IotOta implements OnOtaListener, IApkInstall {
    public static final String UPDATE_EVENT = "UPDATE_EVENT";

    private final String TAG = "IotOta";

    private static class Holder {
        private static final IotOta INSTANCE = new IotOta();
    }

    public static IotOta getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onReceive() {
        LogUtil.d(TAG, TAG + " onReceive...");
        // Subscribers get the bare string UPDATE_EVENT, not a typed event, so they must match on
        // the string.
        EventBus.getDefault().post(UPDATE_EVENT);
    }

    @Override
    public void onDownload(int percentage, String downloadUUID) {
        LogUtil.d(TAG, TAG + " onDownload-->" + percentage);
    }

    @Override
    public void onVerify() {
        LogUtil.d(TAG, TAG + " onVerify...");
    }

    @Override
    public void onInstall() {
        LogUtil.d(TAG, TAG + " onInstall...");
    }

    @Override
    public void onReboot() {
        LogUtil.d(TAG, TAG + " onReboot...");
    }

    @Override
    public void onDownloadFail() {
        LogUtil.d(TAG, TAG + " onDownloadFail...");
    }

    @Override
    public void onVerifyFail() {
        LogUtil.d(TAG, TAG + " onVerifyFail...");
    }

    @Override
    public void onInstallFail() {
        LogUtil.d(TAG, TAG + " onInstallFail...");
    }

    @Override
    public void onDownloadFinish(String file) {
    }

    @Override
    public boolean install(String file) {
        LogUtil.d(TAG, TAG + "  install-->" + file);

        final File updateFile = new File(file);
        // A missing file is not reported as a link, so it passes this check and goes on to the
        // extension test.
        if (isSymbolicLink(updateFile)) {
            return false;
        }

        if (file.endsWith(".apk")) {
            if (!ApkVerifyUtil.getApkInfoFromApk(IotHelper.getInstance().getContext(), file)) {
                LogUtil.d(TAG, TAG + " install apk fail version not match--->" + file);
                return false;
            }

            LogUtil.d(TAG, TAG + " install apk--->" + file);
            // -r replaces the installed app and -d permits a lower versionCode. The command result
            // is not inspected, so true is returned once the command is issued.
            ExeCmd.getInstance().exc("pm install -r -d " + file);
            LogUtil.d(TAG, TAG + " install result:" + file);
        } else if(file.endsWith(".tar")){
            // A .tar skips the version check and returns whatever incrementalUpgrade reports.
            boolean result = incrementalUpgrade(file);
            LogUtil.d(TAG, TAG + " incrementalUpgrade--->" + file + " result " + result);
            return result;
        } else {
            LogUtil.e(TAG, "unsupport update file, please retry");
            return false;
        }
        return true;
    }

    public boolean isSymbolicLink(File file) {
        // Null, missing and unreadable files all give false, so only a confirmed link blocks the
        // install.
        if (file == null) {
            LogUtil.w(TAG, "isSymbolicLink: file is null");
            return false;
        }

        if (!file.exists()) {
            LogUtil.w(TAG, "isSymbolicLink: file not exists, path=" + file.getName());
            return false;
        }

        try {
            boolean result = CyberSecurityFileUtil.isSymbolicLink(file);
            LogUtil.d(TAG, "isSymbolicLink check result: " + result + ", file=" + file.getName());
            return result;
        } catch (IOException e) {
            LogUtil.e(TAG, "isSymbolicLink check failed, file=" + file.getName());
            return false;
        } catch (Exception e) {
            LogUtil.e(TAG, "isSymbolicLink unexpected error, file=" + file.getName());
            return false;
        }
    }

    public boolean incrementalUpgrade(String file){
        // The package's parent directory serves as the extraction target. For example,
        // /data/ota/u.tar unpacks into /data/ota. A path with no '/' makes substring throw
        // StringIndexOutOfBoundsException.
        String targetDir = file.substring(0,file.lastIndexOf("/"));
        File targetFile = new File(targetDir);
        if(!targetFile.exists()){
            SuperServer.shell("mkdir " + targetDir);
        }
        ExeCommand exeCommand = new ExeCommand();
        // The tar output is only logged, and extraction success is not checked before the
        // directory is listed.
        String result = exeCommand.run("tar xvf " + file + " -C " + targetDir, -1).getResult();
        LogUtil.d(TAG, TAG + " Extract upgrade package finish-->" + result);
        File[] files = targetFile.listFiles();
        boolean upgradeResult = false;
        // Only the first subdirectory in listFiles order is used, and its update.sh decides the
        // result. With no subdirectory the result stays false.
        for (File tempFile : files){
            if(tempFile.isDirectory()){
                String absolutePath = tempFile.getAbsolutePath();
                boolean shResult = executeSh(absolutePath + "/update.sh",absolutePath);
                LogUtil.d(TAG, TAG + " executeSh result-->" + shResult);
                upgradeResult = shResult;
                break;
            }
        }
        // This recursively removes targetDir, which also holds the .tar file itself.
        SuperServer.shell("rm -r " + targetDir);
        return upgradeResult;
    }

    /**
     * Reads the script as text rather than running it in a shell, so each non-empty line goes to
     * its own new ExeCommand.
     */
    public boolean executeSh(String filePath, String workSpace){

        try {
            File sh = new File(filePath);
            InputStream shInput = Files.newInputStream(sh.toPath());
            if(shInput != null){
                InputStreamReader streamReader = new InputStreamReader(shInput);
                BufferedReader reader = new BufferedReader(streamReader);
                String shCommand;
                while((shCommand = reader.readLine()) != null){
                    if(!shCommand.isEmpty()){
                        // Every './' in the line is rewritten, not only a leading one. For
                        // example, ./bin/x with workspace /d/pkg becomes /d/pkg/bin/x.
                        shCommand = shCommand.replace("./",workSpace + "/");
                        String shCommandResult = new ExeCommand().run(shCommand,-1).getResult();
                        LogUtil.d(TAG,shCommand + "-->" + shCommandResult);
                    }
                }
                // Command output never affects the result, which is false only when opening or
                // reading the script throws IOException.
                shInput.close();
                streamReader.close();
                reader.close();
            }
        } catch (IOException e) {
            LogUtil.d(TAG,"executeSh error-->" + e.getMessage());
            return false;
        }
        return true;
    }
}
