/*
 * Converts a string list to a JSON array string for storage and back when read.
 */
package com.eldevan.apis.data.objectbox;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.objectbox.converter.PropertyConverter;

import java.util.ArrayList;

/**
 * Keeps a list of strings in one column as a JSON array.
 */
public class StringListConverter implements PropertyConverter<ArrayList<String>, String> {
    private static final Gson GSON = new Gson();

    @Override
    public ArrayList<String> convertToEntityProperty(String databaseValue) {
        // A null column reads back as a null list, and a null list is stored as null, so null
        // survives a round trip.
        if (databaseValue == null) {
            return null;
        }
        return GSON.fromJson(databaseValue, new TypeToken<ArrayList<String>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(ArrayList<String> entityProperty) {
        return entityProperty == null ? null : GSON.toJson(entityProperty);
    }
}
