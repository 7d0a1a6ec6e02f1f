/*
 * Account commands of the service, queued by SipAccountControl and read directly for the list of
 * registered accounts.
 */
package com.rensanex.pjsip;

import java.util.List;

/**
 * Account commands of the SIP service.
 */
public interface SipAccountApi {
    void addAccount(SipAccountData sipAccountData);

    void addLocalAccount(SipAccountData sipAccountData);

    void removeAccount(String accountId);

    void removeAllAccount();

    List<SipAccount> getAllRegAccount();
}
