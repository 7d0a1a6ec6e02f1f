/*
 * Points BaseControl at the CloudPjsipTalkBack singleton, so the inherited commands go there.
 */
package com.rensanex.pjsip.business;

public class CloudTalkBackControl extends BaseControl implements IPjSipTalkBackControl {
    public CloudTalkBackControl() {
        iPjTalkBackImp = CloudPjsipTalkBack.getInstance();
    }
}
