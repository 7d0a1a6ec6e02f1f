/*
 * Supplies a fixed network security level attribute: each read builds a parameter object holding
 * the constant level and serializes it. Every write is refused by returning false. A single shared
 * instance is created lazily through the nested holder class.
 */
package com.rensanex.t.is10.business.iot;

import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.attribute.parameter.NetworkSecurityLevelParam;

public class NetworkSecurityLevelBusiness implements IAttributeControl {
   private static final String SECURITY = "1";

   private static class Holder {
      private static final NetworkSecurityLevelBusiness INSTANCE = new NetworkSecurityLevelBusiness();
   }

   public static NetworkSecurityLevelBusiness getInstance() {
      return NetworkSecurityLevelBusiness.Holder.INSTANCE;
   }

   @Override
   public String read() {
      NetworkSecurityLevelParam networkSecurityLevelParam = new NetworkSecurityLevelParam();
      networkSecurityLevelParam.setNetworkSecurityLevel(SECURITY);
      return NetworkSecurityLevelParam.serialFromParameter(networkSecurityLevelParam);
   }

   @Override
   public boolean write(String s) {
      return false;
   }
}
