package com.rensanex.pjsip;

/**
 * Result callback a SipCommBean can carry with its command.
 */
public interface ISipCommCallBack {
}
