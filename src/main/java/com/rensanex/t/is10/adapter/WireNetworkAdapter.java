/*
 * Binds scanned Wi-Fi entries into rows with the SSID, a signal icon and an info button. Clicks on
 * the info button go through BaseQuickAdapter's child-click listener. A saved marker appears for
 * SSIDs found in the saveSSid map, which the caller replaces through setSaveSSid.
 */
package com.rensanex.t.is10.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.util.wifi.ScanResultBean;
import com.rensanex.t.is10.util.wifi.WifiUtil;

import java.util.HashMap;

/**
 *  wifi列表Adapter
 */
public class WireNetworkAdapter  extends BaseQuickAdapter<ScanResultBean.beanData, BaseViewHolder> {
    private  HashMap<String, String> saveSSid = new HashMap<>();
    public  WireNetworkAdapter() {
        super(R.layout.item_network_list);
    }


    public void setSaveSSid(HashMap<String, String> saveSSid) {
        this.saveSSid = saveSSid;
    }

    private   String connectedWifiName;
    public void setConnectedWifiName(String connectedWifiName) {
        this.connectedWifiName = connectedWifiName;

    }

    @Override
    protected void convert(BaseViewHolder holder, ScanResultBean.beanData bean) {
        // With a null map the saved marker keeps whatever visibility the row already had;
        // otherwise the marker shows only when the map holds a non-null value for this SSID.
        if (saveSSid != null) {
            holder.setVisible(R.id.tv_save, saveSSid.get(bean.getSsid()) != null);
        }
        WifiUtil.wifiLevel(bean.getCapabilities(), bean.getLevel(), (ImageView) holder.itemView.findViewById(R.id.iv_wifi));
        holder.setText(R.id.tv_wifi, bean.getSsid())
                .addOnClickListener(R.id.iv_info);
    }
}
