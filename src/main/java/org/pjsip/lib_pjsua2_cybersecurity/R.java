package org.pjsip.lib_pjsua2_cybersecurity;

public final class R
{
    private R() {}

}
