/*
 * Callback given the new tenant id; DeployAppService calls it only after storing a positive id.
 */
package com.rensanex.devicecenter.callback;

public interface OnTenantIdChangeListener {
    void onTenantIdChange(int tenantId);
}
