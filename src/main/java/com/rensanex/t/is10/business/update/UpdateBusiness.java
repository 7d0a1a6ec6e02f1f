/*
 * Registers itself with the UpdateManage singleton as the update callback when it is constructed.
 * When an update starts, it opens UpdateActivity with the current and new version strings as
 * extras. The progress and finish callbacks only return 0. A static isUpdating flag is shared by
 * all instances and exposed through static accessors, and this class never sets it itself.
 */
package com.rensanex.t.is10.business.update;

import android.content.Context;
import android.content.Intent;

import com.rensanex.general.update.IUpdateCallback;
import com.rensanex.general.update.UpdateManage;
import com.rensanex.t.is10.ui.activity.update.UpdateActivity;

public class UpdateBusiness implements IUpdateCallback
{
    private final String TAG = "UpdateBusiness";

    private Context context;

    private static boolean isUpdating;

    public UpdateBusiness(Context context)
    {
        this.context = context;
        UpdateManage.getInstance().setiUpdateCallback(this);
    }

    @Override
    public int updateStart(String currentVersion, String newVersion)
    {
        Intent intent = new Intent(context, UpdateActivity.class);
        intent.putExtra("currentVersion", currentVersion);
        intent.putExtra("newVersion", newVersion);
        // Needed because context need not be an Activity, and Android requires a new task to start
        // an activity from outside one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return 0;
    }

    @Override
    public int updateProcess(String currentVersion, int progress)
    {
        return 0;
    }

    @Override
    public int updateFinish(String currentVersion, boolean isNeedReboot)
    {
        return 0;
    }

    public static boolean isIsUpdating()
    {
        return isUpdating;
    }

    public static void setIsUpdating(boolean isUpdating)
    {
        UpdateBusiness.isUpdating = isUpdating;
    }
}
