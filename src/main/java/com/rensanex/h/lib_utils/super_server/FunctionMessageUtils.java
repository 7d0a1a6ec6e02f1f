package com.rensanex.h.lib_utils.super_server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.util.TypeUtils;
import com.base.logger.LogUtil;

import java.lang.reflect.Field;

/**
 * Turns a function call's positional parameter array into a bean, field by field through
 * {@link FunctionParameter#order()}.
 */
public class FunctionMessageUtils {
    private static final String TAG = "FunctionMessageUtils";

    private FunctionMessageUtils() {
    }

    /**
     * Returns null when the bean can't be created. A field whose index lies beyond the array, or
     * whose value can't be converted, keeps its default.
     */
    public static <T> T convert(JSONArray jsonArray, Class<T> clazz) {
        T bean;
        try {
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (Exception e) {
            LogUtil.e(TAG, "convert: can't create " + clazz.getName() + " " + e);
            return null;
        }
        if (jsonArray == null) {
            return bean;
        }
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FunctionParameter parameter = field.getAnnotation(FunctionParameter.class);
                if (parameter == null || parameter.order() < 0 || parameter.order() >= jsonArray.size()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = jsonArray.get(parameter.order());
                    field.set(bean, TypeUtils.castToJavaBean(value, field.getType()));
                } catch (Exception e) {
                    LogUtil.w(TAG, "convert: field " + field.getName() + " " + e);
                }
            }
        }
        return bean;
    }
}
