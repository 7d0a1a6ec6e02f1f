/*
 * Reports cloud intercom as always enabled by serializing an IndoorCloudIntercomAttrParam carrying
 * the constant "1". Nothing is looked up, so each read returns the same text, and write() always
 * returns false, leaving the value unchangeable.
 */
package com.rensanex.t.is10.business.iot;

import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.attribute.parameter.IndoorCloudIntercomAttrParam;

/**
 * 是否为室内机云对讲
 */
public class IndoorCloudIntercomBusiness implements IAttributeControl {

    private static final String ENABLE = "1";

    private static class Holder {
        private static final IndoorCloudIntercomBusiness INSTANCE = new IndoorCloudIntercomBusiness();
    }

    public static IndoorCloudIntercomBusiness getInstance() {
        return IndoorCloudIntercomBusiness.Holder.INSTANCE;
    }

    @Override
    public String read() {
        IndoorCloudIntercomAttrParam param = new IndoorCloudIntercomAttrParam();
        param.setCloudIntercomEnable(ENABLE);
        return IndoorCloudIntercomAttrParam.serialFromParameter(param);
    }

    @Override
    public boolean write(String str) {
        return false;
    }
}
