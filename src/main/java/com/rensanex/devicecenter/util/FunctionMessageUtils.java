package com.rensanex.devicecenter.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.lang.reflect.Field;

/**
 * Fills a bean from a function's value array, each field from the position its FunctionParameter
 * gives.
 */
public class FunctionMessageUtils {

    private FunctionMessageUtils() {
    }

    public static <T> T convert(JSONArray jsonArray, Class<T> clazz) {
        try {
            T bean = clazz.getDeclaredConstructor().newInstance();
            for (Field field : clazz.getDeclaredFields()) {
                FunctionParameter parameter = field.getAnnotation(FunctionParameter.class);
                if (parameter == null || jsonArray == null || parameter.order() >= jsonArray.size()) {
                    continue;
                }
                Object value = jsonArray.get(parameter.order());
                if (value == null) {
                    continue;
                }
                field.setAccessible(true);
                field.set(bean, value instanceof String && field.getType() != String.class
                        ? JSON.parseObject((String) value, field.getGenericType())
                        : JSON.parseObject(JSON.toJSONString(value), field.getGenericType()));
            }
            return bean;
        } catch (Exception e) {
            LogUtil.e("FunctionMessageUtils", "convert " + clazz.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }
}
