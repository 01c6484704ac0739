/*
 * Thin wrappers over Gson for turning JSON text into objects or lists and objects back into JSON,
 * each creating a Gson with default settings.
 */
package com.alvitra.skeleton.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Gson工具类
 */
public class GsonUtil {
    /**
     * 将json转换为给定的对象
     */
    public static <T> T parseJsonWithGson(String string, Class<T> clazz) {
        Gson gson = new Gson();
        return gson.fromJson(string, clazz);
    }

    /**
     * json转换为ArrayList<T>
     * 传入的String string 格式必须是[{....}，{....}，{....}]这种类型
     */
    public static <T> ArrayList<T> jsonToArrayList(String string, Class<T> clazz) {
        // Parsing into JsonObject elements first and then converting each with the concrete class
        // keeps the element type, which a TypeToken built from the erased T could not.
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();
        ArrayList<JsonObject> jsonObjects = new Gson().fromJson(string, type);

        ArrayList<T> arrayList = new ArrayList<>();
        for (JsonObject jsonObject : jsonObjects) {
            arrayList.add(new Gson().fromJson(jsonObject, clazz));
        }
        return arrayList;
    }


    /**
     * 将对象转换为json
     */
    public static <T> String toJson(T t) {
        if (t != null) {
            Gson gson = new Gson();
            return gson.toJson(t);
        }
        // A null input yields null rather than the text "null".
        return null;
    }
}
