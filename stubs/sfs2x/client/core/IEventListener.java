// Stand-in for the SmartFox 2X client API, not the real library: receives the events a SmartFox client dispatches.
package sfs2x.client.core;

import com.smartfoxserver.v2.exceptions.SFSException;

public interface IEventListener {

    void dispatch(BaseEvent event) throws SFSException;
}
