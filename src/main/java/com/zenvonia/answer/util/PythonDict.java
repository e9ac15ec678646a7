/*
 * Holds a JSON object as a libGDX ArrayMap from field name to untyped value, and libGDX Json
 * writes and reads it through this class's own write and read. Nested objects become PythonDict
 * and nested arrays become PythonArray, so this class and PythonArray together hold a full JSON
 * tree.
 */
package com.zenvonia.answer.util;

import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class PythonDict extends ArrayMap<String, Object> implements Json.Serializable
{
    public void write(Json json)
    {
        for (String key : keys())
        {
            Object value = get(key);
            // A PythonArray value is written here element by element as a named JSON list, so it
            // does not go through PythonArray.write, which adds an "items" field.
            if (value instanceof PythonArray)
            {
                PythonArray array = (PythonArray)value;
                json.writeArrayStart(key.toString());
                for (int i = 0; i < array.size; i++)
                {
                    json.writeValue(array.get(i));
                }
                json.writeArrayEnd();
            }
            else
                json.writeValue(key.toString(), value);
        }
    }

    @SuppressWarnings("unchecked")
    public void read(Json json, JsonValue jsonData) {
        // Each child's name becomes its key, and the value's type follows from the JSON type, as
        // in PythonArray.read.
        for ( JsonValue data = jsonData.child(); data != null; data = data.next()){
            switch (data.type() ){
            case object:
                // put replaces an existing value, so a repeated field name keeps its last value.
                put(data.name,  json.readValue(PythonDict.class, data));
                break;
            case array:
                put(data.name,  json.readValue(PythonArray.class,  data));
                break;
            case stringValue:
                put(data.name,  json.readValue(String.class,  data));
                break;
            case doubleValue:
                put(data.name, json.readValue(Double.class,  data));
                break;
            case longValue:
                put(data.name, json.readValue(Long.class,  data));
                break;
            case booleanValue:
                put(data.name, json.readValue(Boolean.class,  data));
                break;
            case nullValue:
                put(data.name, json.readValue(null,  data));
                break;
            default:
                put(data.name, json.readValue(null,  data));
                break;
            }
        }
    }
}
