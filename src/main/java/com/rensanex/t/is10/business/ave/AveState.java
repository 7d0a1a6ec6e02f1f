package com.rensanex.t.is10.business.ave;

import com.rensanex.t.is10.R;

/**
 * States the AVE smart-home server reports for its system alarm and its additional alarm
 * (AveStateBean), with the home-screen icon of each. NOTECH: no such technology installed.
 */
public enum AveState {
    NOTECH(0, R.drawable.ave_system_state_offline),
    OFF(1, R.drawable.ave_system_state_off),
    ON(2, R.drawable.ave_system_state_on),
    PRESENT(3, R.drawable.ave_system_state_alarm),
    OFFLINE(4, R.drawable.ave_system_state_offline);

    private final int state;
    private final int iconRes;

    AveState(int state, int iconRes) {
        this.state = state;
        this.iconRes = iconRes;
    }

    public int getState() {
        return state;
    }

    public int getIconRes() {
        return iconRes;
    }
}
