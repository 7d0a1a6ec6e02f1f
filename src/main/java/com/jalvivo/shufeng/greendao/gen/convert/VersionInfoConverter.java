/*
 * Saves a list of LogData.VersionInfo into a single column as a Gson JSON string and rebuilds the
 * typed list from that string on load.
 */
package com.jalvivo.shufeng.greendao.gen.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.devicecenter.bean.LogData;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class VersionInfoConverter implements PropertyConverter<List<LogData.VersionInfo>, String> {

    @Override
    public List<LogData.VersionInfo> convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        // The anonymous TypeToken keeps the generic element type, so Gson creates
        // LogData.VersionInfo objects instead of maps.
        TypeToken<List<LogData.VersionInfo>> token = new TypeToken<List<LogData.VersionInfo>>() {};
        Gson gson = new Gson();
        List<LogData.VersionInfo> list = gson.fromJson(s, token.getType());
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<LogData.VersionInfo> list) {
        // A null list and an empty list both become an empty string in the column rather than a
        // JSON array.
        if (list == null || list.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }
}
