// Stand-in for the SmartFox 2X client API, not the real library: a map of named values kept in memory in insertion order.
package com.smartfoxserver.v2.entities.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class SFSObject implements ISFSObject {

    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override
    public void putInt(String key, int value) {
        values.put(key, value);
    }

    @Override
    public void putUtfString(String key, String value) {
        values.put(key, value);
    }

    @Override
    public void putSFSArray(String key, ISFSArray value) {
        values.put(key, value);
    }

    @Override
    public Integer getInt(String key) {
        return (Integer) values.get(key);
    }

    @Override
    public String getUtfString(String key) {
        return (String) values.get(key);
    }

    @Override
    public ISFSArray getSFSArray(String key) {
        return (ISFSArray) values.get(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
