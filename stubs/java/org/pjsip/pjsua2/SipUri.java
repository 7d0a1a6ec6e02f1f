// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

import java.util.Locale;

/** Parsed parts of a sip: or sips: URI ("sip:user@host:port;transport=tls"); stand-in helper. */
final class SipUri {
    final String user;
    final String host;
    final int port;
    final int transport;

    private SipUri(String user, String host, int port, int transport) {
        this.user = user;
        this.host = host;
        this.port = port;
        this.transport = transport;
    }

    static SipUri parse(String uri) {
        if (uri == null) {
            return null;
        }
        String s = uri.trim();
        int lt = s.indexOf('<');
        if (lt >= 0 && s.indexOf('>', lt) > lt) {
            s = s.substring(lt + 1, s.indexOf('>', lt));
        }
        String lower = s.toLowerCase(Locale.ROOT);
        boolean secure = lower.startsWith("sips:");
        if (!secure && !lower.startsWith("sip:")) {
            return null;
        }
        s = s.substring(secure ? 5 : 4);
        int transport = secure ? pjsip_transport_type_e.PJSIP_TRANSPORT_TLS : pjsip_transport_type_e.PJSIP_TRANSPORT_UDP;
        String[] parts = s.split(";");
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].toLowerCase(Locale.ROOT);
            if (p.equals("transport=tls")) {
                transport = pjsip_transport_type_e.PJSIP_TRANSPORT_TLS;
            } else if (p.equals("transport=tcp")) {
                transport = pjsip_transport_type_e.PJSIP_TRANSPORT_TCP;
            }
        }
        String hostPart = parts[0];
        String user = "";
        int at = hostPart.lastIndexOf('@');
        if (at >= 0) {
            user = hostPart.substring(0, at);
            int colon = user.indexOf(':');
            if (colon >= 0) {
                user = user.substring(0, colon);
            }
            hostPart = hostPart.substring(at + 1);
        }
        int port = 0;
        int colon = hostPart.lastIndexOf(':');
        if (colon > 0) {
            try {
                port = Integer.parseInt(hostPart.substring(colon + 1));
            } catch (NumberFormatException e) {
                return null;
            }
            hostPart = hostPart.substring(0, colon);
        }
        if (hostPart.isEmpty()) {
            return null;
        }
        return new SipUri(user, hostPart, port, transport);
    }
}
