// Stand-in for the SmartFox 2X client API, not the real library: a request a client sends to the server.
package sfs2x.client.requests;

public interface IRequest {
}
