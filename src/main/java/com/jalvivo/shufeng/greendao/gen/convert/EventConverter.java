/*
 * Turns a list of LogData.Event into a JSON string for one database column through Gson, and back
 * into a typed list when reading.
 */
package com.jalvivo.shufeng.greendao.gen.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.devicecenter.bean.LogData;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class EventConverter implements PropertyConverter<List<LogData.Event>, String> {

    @Override
    public List<LogData.Event> convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        // Capturing the full generic type lets Gson create LogData.Event elements instead of
        // generic maps.
        TypeToken<List<LogData.Event>> token = new TypeToken<List<LogData.Event>>() {};
        Gson gson = new Gson();
        List<LogData.Event> list = gson.fromJson(s, token.getType());
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<LogData.Event> list) {
        // Both a null and an empty list are written as an empty string rather than as a JSON
        // array.
        if (list == null||list.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }
}
