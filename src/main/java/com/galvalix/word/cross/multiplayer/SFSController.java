package com.galvalix.word.cross.multiplayer;

import sfs2x.client.SmartFox;

/**
 * Holds the one SmartFox client the whole app shares, so listeners registered by MainMenuScreen
 * and requests sent by the other screens go through the same connection.
 */
public class SFSController {

    private static final SmartFox sfsClient = new SmartFox();

    public static SmartFox getSFSClient() {
        return sfsClient;
    }
}
