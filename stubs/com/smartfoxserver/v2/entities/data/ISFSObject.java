// Stand-in for the SmartFox 2X client API, not the real library: a map of named values sent with requests and events.
package com.smartfoxserver.v2.entities.data;

public interface ISFSObject {

    void putInt(String key, int value);

    void putUtfString(String key, String value);

    void putSFSArray(String key, ISFSArray value);

    Integer getInt(String key);

    String getUtfString(String key);

    ISFSArray getSFSArray(String key);
}
