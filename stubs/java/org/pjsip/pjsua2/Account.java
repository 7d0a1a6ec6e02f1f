// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

import java.net.InetAddress;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A SIP account. Registration is answered by the stand-in itself: 200 when the registrar URI's
 * transport was created and its host resolves, 503 for a missing transport, 408 when the host
 * does not resolve. A registered account (or one without registrar) receives the calls made to
 * its id URI by any account of this process.
 */
public class Account {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private AccountConfig config;
    private final AccountInfo info = new AccountInfo();
    private volatile boolean valid;

    public Account() {
    }

    public void create(AccountConfig cfg) throws Exception {
        create(cfg, false);
    }

    public void create(AccountConfig cfg, boolean makeDefault) throws Exception {
        Endpoint ep = Endpoint.current();
        if (ep == null) {
            throw new Exception("Account.create: no endpoint");
        }
        ep.checkInitialized();
        if (SipUri.parse(cfg.getIdUri()) == null) {
            throw new Exception("Account.create: invalid id URI " + cfg.getIdUri());
        }
        config = cfg;
        info.setId(NEXT_ID.getAndIncrement());
        info.setIsDefault(makeDefault);
        info.setUri(cfg.getIdUri());
        info.setRegIsConfigured(!cfg.getRegConfig().getRegistrarUri().isEmpty());
        valid = true;
        ep.addAccount(this);
        ep.log(4, "account " + cfg.getIdUri() + " added");
        if (info.isRegIsConfigured() && cfg.getRegConfig().isRegisterOnAdd()) {
            setRegistration(true);
        }
    }

    public void modify(AccountConfig cfg) throws Exception {
        if (!valid) {
            throw new Exception("Account.modify: account not created");
        }
        config = cfg;
        info.setUri(cfg.getIdUri());
        info.setRegIsConfigured(!cfg.getRegConfig().getRegistrarUri().isEmpty());
        if (info.isRegIsConfigured()) {
            setRegistration(true);
        }
    }

    public boolean isValid() {
        return valid;
    }

    public int getId() {
        return info.getId();
    }

    public AccountInfo getInfo() throws Exception {
        if (!valid) {
            throw new Exception("Account.getInfo: account not created");
        }
        return info;
    }

    /** Sends REGISTER (renew) or un-REGISTER; the outcome arrives in onRegState. */
    public void setRegistration(boolean renew) throws Exception {
        if (!valid) {
            throw new Exception("Account.setRegistration: account not created");
        }
        if (!info.isRegIsConfigured()) {
            throw new Exception("Account.setRegistration: no registrar configured");
        }
        Endpoint ep = Endpoint.current();
        ep.post(() -> register(ep, renew));
    }

    private void register(Endpoint ep, boolean renew) {
        if (!valid) {
            return;
        }
        SipUri registrar = SipUri.parse(config.getRegConfig().getRegistrarUri());
        int code;
        String reason;
        int expires = 0;
        if (!renew) {
            code = 200;
            reason = "OK";
        } else if (registrar == null) {
            code = 400;
            reason = "Bad Request";
        } else if (!ep.hasTransport(registrar.transport)) {
            code = 503;
            reason = "Unsupported transport " + Endpoint.transportName(registrar.transport);
        } else if (!resolves(registrar.host)) {
            code = 408;
            reason = "Request Timeout";
        } else {
            code = 200;
            reason = "OK";
            expires = (int) config.getRegConfig().getTimeoutSec();
        }
        info.setRegStatus(code);
        info.setRegStatusText(reason);
        info.setRegExpiresSec(expires);
        info.setRegIsActive(renew && code == 200);
        ep.log(4, "registration of " + config.getIdUri() + " to " + config.getRegConfig().getRegistrarUri()
                + ": " + code + " " + reason);
        OnRegStateParam prm = new OnRegStateParam();
        prm.setCode(code);
        prm.setStatus(code == 200 ? 0 : 171000 + code);
        prm.setReason(reason);
        prm.setExpiration(expires);
        onRegState(prm);
    }

    private static boolean resolves(String host) {
        try {
            InetAddress.getByName(host);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether a request to user@host reaches this account. */
    boolean reachableAs(String user, String host) {
        if (!valid) {
            return false;
        }
        SipUri id = SipUri.parse(config.getIdUri());
        if (id == null || !id.user.equals(user) || !id.host.equalsIgnoreCase(host)) {
            return false;
        }
        return !info.isRegIsConfigured() || info.isRegIsActive();
    }

    AccountConfig config() {
        return config;
    }

    /** Deletes the account: un-registers it and ends its calls' reachability. */
    public void delete() {
        if (!valid) {
            return;
        }
        valid = false;
        info.setRegIsActive(false);
        Endpoint ep = Endpoint.current();
        if (ep != null) {
            ep.removeAccount(this);
            ep.log(4, "account " + config.getIdUri() + " deleted");
        }
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onInstantMessage(OnInstantMessageParam prm) {
    }

    @Override
    public String toString() {
        return "Account(" + (config == null ? "" : config.getIdUri().toLowerCase(Locale.ROOT)) + ")";
    }
}
