/*
 * Holds a JSON array as a libGDX Array of untyped values that libGDX Json writes and reads through
 * this class's own write and read. On read, nested objects become PythonDict and nested arrays
 * become PythonArray, so a document turns into a tree of these two classes with String, Double,
 * Long and Boolean leaves.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonArray extends Array<Object> implements Json.Serializable
{
    public void write(Json json)
    {
        // The elements go inside an array field named "items", not straight into the enclosing
        // value.
        json.writeArrayStart("items");
        for (int i = 0; i < size; i++)
            json.writeValue(get(i));
        json.writeArrayEnd();
    }

    @SuppressWarnings("unchecked")
    public void read(Json json, JsonValue jsonData) {
        // Children are appended in the order they are walked, so element order matches the JSON.
        for ( JsonValue data = jsonData.child(); data != null; data = data.next()){
            switch (data.type() ){
            case object:
                add(json.readValue(PythonDict.class, data));
                break;
            case array:
                add(json.readValue(PythonArray.class,  data));
                break;
            case stringValue:
                add(json.readValue(String.class,  data));
                break;
            case doubleValue:
                add(json.readValue(Double.class,  data));
                break;
            case longValue:
                add(json.readValue(Long.class,  data));
                break;
            case booleanValue:
                add(json.readValue(Boolean.class,  data));
                break;
            case nullValue:
                add(json.readValue(null,  data));
                break;
            default:
                add(json.readValue(null,  data));
                break;
            }
        }
    }
}
