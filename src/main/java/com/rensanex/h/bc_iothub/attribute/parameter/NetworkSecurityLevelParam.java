/*
 * Carries the network-security setting; serialFromParameter gives back the bare Y/N text rather
 * than any object form.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

public class NetworkSecurityLevelParam {

	String networkSecurityLevel;//"Y" or "N"

	public NetworkSecurityLevelParam() {
	}

	public String getNetworkSecurityLevel() {
		return networkSecurityLevel;
	}

	public void setNetworkSecurityLevel(String networkSecurityLevel) {
		this.networkSecurityLevel = networkSecurityLevel;
	}

	@Override
	public String toString() {
		return "NetworkSecurityLevelParam{" +
				"networkSecurityLevel='" + networkSecurityLevel + '\'' +
				'}';
	}

	/**
	 * Returns the stored string as is, or null if it was never set; a null param throws
	 * NullPointerException.
	 */
	public static String serialFromParameter(NetworkSecurityLevelParam param) {
		return param.getNetworkSecurityLevel();
	}

}
