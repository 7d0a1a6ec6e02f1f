/*
 * Persists a list of Integer values as JSON text in one column with Gson, parsing it back into a
 * List of Integer when the entity is read.
 */
package com.jalvivo.shufeng.greendao.gen.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class IntegerConverter implements PropertyConverter<List<Integer>, String> {

    @Override
    public List<Integer> convertToEntityProperty(String s) {
        if (s == null) {
            return null;
        }
        // The TypeToken carries the element type so the parsed list holds Integer values.
        TypeToken<List<Integer>> token = new TypeToken<List<Integer>>() {};
        Gson gson = new Gson();
        List<Integer> list = gson.fromJson(s, token.getType());
        return list;
    }

    @Override
    public String convertToDatabaseValue(List<Integer> list) {
        // A null or zero-length list is written as an empty string instead of a JSON array.
        if (list == null || list.size() == 0) {
            return "";
        }
        Gson gson = new Gson();
        String json = gson.toJson(list);
        return json;
    }
}
