/*
 * Carries the indoor unit's cloud-intercom switch; serialFromParameter turns it into the bare text
 * that is sent, such as Y or N.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

public class IndoorCloudIntercomAttrParam {

	String cloudIntercomEnable;//Y or N

	public IndoorCloudIntercomAttrParam() {
	}

	public String getCloudIntercomEnable() {
		return cloudIntercomEnable;
	}

	public void setCloudIntercomEnable(String cloudIntercomEnable) {
		this.cloudIntercomEnable = cloudIntercomEnable;
	}
	
	@Override
	public String toString() {
		return "IndoorCloudIntercomAttrParam{" +
				"cloudIntercomEnable='" + cloudIntercomEnable + '\'' +
				'}';
	}

	/**
	 * Returns the field unchanged, or null if it was never set; a null param throws
	 * NullPointerException.
	 */
	public static String serialFromParameter(IndoorCloudIntercomAttrParam param) {
		return param.getCloudIntercomEnable();
	}
	
}
