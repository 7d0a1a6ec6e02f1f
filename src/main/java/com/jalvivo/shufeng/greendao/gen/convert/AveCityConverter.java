/*
 * Stores a list of Places in a single text column as JSON using Gson, and parses that text back
 * into a list when the entity is loaded.
 */
package com.jalvivo.shufeng.greendao.gen.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.t.is10.util.weather.Places;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class AveCityConverter implements PropertyConverter<List<Places>, String> {

    @Override
    public List<Places> convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Places
        // objects rather than untyped maps.
        TypeToken<List<Places>> token = new TypeToken<List<Places>>() {};
        Gson gson = new Gson();
        List<Places> list = gson.fromJson(s, token.getType());
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<Places> list) {
        // A null or empty list is saved as an empty string, not as a JSON array.
        if (list == null||list.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }
}
