package com.lorvedex.globalweather.Tools;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

/**
 * Wraps a single shared Gson instance with default settings.
 */
public class JsonHelper {

    private Gson gson;
    private static JsonHelper jsonHelper;

    private JsonHelper() {
        gson = new Gson();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized JsonHelper getinstance() {
        if (jsonHelper == null) {
            jsonHelper = new JsonHelper();
        }

        return jsonHelper;
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * Gson exceptions pass through unchanged; malformed input surfaces as JsonSyntaxException.
     */
    public <T> T fromJson(String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    /**
     * Use the Type overloads with a type from TypeToken for generic targets such as List<T>.
     */
    public <T> T fromJson(String json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    /**
     * The Reader is read but not closed here; closing it stays with the caller.
     */
    public <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return gson.fromJson(json, classOfT);
    }

    public <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    public <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson.fromJson(reader, typeOfT);
    }

    /**
     * This method deserializes the specified Json into an object of the specified class.
     * It is not suitable to use if the specified class is a generic type since it will not have the generic
     * type information because of the Type Erasure feature of Java.
     * Therefore, this method should not be used if the desired type is a generic type.
     */
    public <T> T fromJson(JsonElement json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    /**
     * This method deserializes the specified Json into an object of the specified type.
     * This method is useful if the specified object is a generic type.
     * For non-generic objects, use fromJson(JsonElement, Class) instead.
     */
    public <T> T fromJson(JsonElement json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);

    }

}
