package com.dorlador.app.Util;

import com.google.gson.Gson;

/**
 * JSON text of a model, with the model's own field names.
 */
public class JsonUtil {

    public static String objetcToJson(Object object) {
        return new Gson().toJson(object);
    }
}
