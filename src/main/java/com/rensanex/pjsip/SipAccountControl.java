/*
 * Turns each account command into a SipCommBean with a command name and either a whole
 * SipAccountData in parmObj or an id string in parm3, then hands it to PjsipService. The four
 * command methods return as soon as the bean is queued, so their effect comes later on the service
 * thread. getAllRegAccount reads the service's live account map on the caller's thread instead.
 */
package com.rensanex.pjsip;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs each account command into a SipCommBean for PjsipService, whose thread runs them in order.
 */
public class SipAccountControl implements SipAccountApi {
    @Override
    public void addAccount(SipAccountData sipAccountData) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("setAccount");
        sipCommBean.setParmObj(sipAccountData);
        // Returns at once, so the account may not exist or be registered yet when the caller
        // continues.
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    @Override
    public void addLocalAccount(SipAccountData sipAccountData) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("setLocalAccount");
        sipCommBean.setParmObj(sipAccountData);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    /**
     * @param accountId the account's id URI, "sip:user@host".
     */
    @Override
    public void removeAccount(String accountId) {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("removeAccount");
        // The id travels in parm3 rather than parmObj, which is where the service must read it for
        // this command.
        sipCommBean.setParm3(accountId);
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    @Override
    public void removeAllAccount() {
        SipCommBean sipCommBean = new SipCommBean();
        sipCommBean.setCmd("removeAllAccount");
        PjsipService.getInstance().sendSipComm(sipCommBean);
    }

    /**
     * The accounts whose registration currently stands (code 200).
     */
    @Override
    public List<SipAccount> getAllRegAccount() {
        // Built fresh on each call from the service's map, filtered by SipAccount.isLogin (valid
        // and last code 200). It is empty when no account qualifies.
        List<SipAccount> accounts = new ArrayList<>();
        for (SipAccount account : PjsipService.getInstance().getActiveSipAccounts().values()) {
            if (account.isLogin()) {
                accounts.add(account);
            }
        }
        return accounts;
    }
}
