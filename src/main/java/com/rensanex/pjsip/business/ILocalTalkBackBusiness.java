/*
 * Local talk-back business type. It adds nothing to the base hooks.
 */
package com.rensanex.pjsip.business;

public interface ILocalTalkBackBusiness extends IBaseTalkBackBusiness {

}
