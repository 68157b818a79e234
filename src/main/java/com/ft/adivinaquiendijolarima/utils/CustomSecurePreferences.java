/*
 * Wraps one SharedPreferences instance, built by SecurePreferences with a fixed file name and a
 * password from StringConstants. It stores and reads primitives and Gson-serialized objects by
 * key. Primitive reads fall back to false, 0 or an empty string when a key is absent. Object reads
 * return null when the entry is missing or cannot be parsed. Every write uses apply, which updates
 * memory at once and reaches disk in the background.
 */
package com.ft.adivinaquiendijolarima.utils;

import android.content.Context;
import android.content.SharedPreferences;

import app.constants.StringConstants;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;

public class CustomSecurePreferences {

    public SharedPreferences prefs;

    public CustomSecurePreferences(final Context context) {

        //Create or retrieve your secure preferences
        prefs = new SecurePreferences.Builder(context)
                .password(StringConstants.decodedText)
                .filename("quizgame")
                .build();

    }

    public boolean getStoredDataBoolean(String key) {

        return prefs.getBoolean(key, false);

    }

    public int getStoredDataInteger(String key) {

        return prefs.getInt(key, 0);

    }

    public String getStoredDataString(String key) {

        return prefs.getString(key, "");

    }

    /**
     * type may be a generic Type, such as one from a TypeToken, so lists come back with their
     * element class; a missing key reads as an empty string, which Gson turns into null.
     */
    public <T> T getStoredUserData(Type type, String cacheKey) {

        final Gson gson = new Gson();

        try {

            return gson.fromJson(prefs.getString(cacheKey, ""), type);

        } catch (JsonSyntaxException e) {

        } catch (IllegalStateException il) {

        }

        return null;

    }

    public void storeBoolean(boolean value, String key) {

        prefs.edit().putBoolean(key, value).apply();

    }

    public void storeInteger(int value, String key) {

        prefs.edit().putInt(key, value).apply();

    }

    public void storeString(String value, String key) {

        prefs.edit().putString(key, value).apply();

    }

    /**
     * data must not be null. An empty-string argument stores "", which later reads see as an empty
     * entry.
     */
    public void storeUserData(Object data, String cacheKey) {

        Gson gson = new Gson();

        SharedPreferences.Editor editor = prefs.edit();

        String jsonStr = "";

        if (!data.equals("")) {

            // The runtime class, not a declared type, drives serialization, so every field of the
            // actual object is written.
            Class clazz = data.getClass();

            final StringWriter writer = new StringWriter();

            try {

                gson.toJson(data, clazz, gson.newJsonWriter(writer));

            } catch (IOException e) {

                // The IOException is rethrown unchecked, so callers need no throws clause.
                throw new JsonIOException(e);

            }

            jsonStr = writer.toString();

        }

        editor.putString(cacheKey, jsonStr).apply();

    }

}
