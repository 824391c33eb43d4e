/*
 * Wraps one shared Gson instance in static helpers for parsing JSON from strings, readers and
 * JsonReader streams and for writing objects back to JSON; JsonConvert uses the JsonReader variant
 * to parse response bodies.
 */
package com.aldero.shop.app.http.callback;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    public static <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json,type);
    }
    public static <T> T fromJson(String json, Type type) {
        return create().fromJson(json, type);
    }
    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }
    public static <T> T fromJson(Reader reader, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(reader, classOfT);
    }
    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object object){
        return create().toJson(object);
    }
    public static String toJson(Object src, Type typeOfSrc){
        return create().toJson(src, typeOfSrc);
    }

    /**
     * Holder idiom: the Gson is built when create() first touches this class, and JVM class
     * initialization makes that happen once; a Gson instance can be shared across threads.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
    private static Gson create() {
        return GsonHolder.gson;
    }
}
