// Stand-in for the SmartFox 2X client API, not the real library: an ordered list of ISFSObjects kept in memory.
package com.smartfoxserver.v2.entities.data;

import java.util.ArrayList;
import java.util.List;

public class SFSArray implements ISFSArray {

    private final List<ISFSObject> values = new ArrayList<>();

    @Override
    public int size() {
        return values.size();
    }

    @Override
    public ISFSObject getSFSObject(int index) {
        return values.get(index);
    }

    @Override
    public void addSFSObject(ISFSObject value) {
        values.add(value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
