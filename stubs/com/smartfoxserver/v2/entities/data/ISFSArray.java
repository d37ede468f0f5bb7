// Stand-in for the SmartFox 2X client API, not the real library: an ordered list of ISFSObjects.
package com.smartfoxserver.v2.entities.data;

public interface ISFSArray {

    int size();

    ISFSObject getSFSObject(int index);

    void addSFSObject(ISFSObject value);
}
