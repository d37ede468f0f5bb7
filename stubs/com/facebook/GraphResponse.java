// Stand-in for the Facebook Android SDK (sign-in and share service), not the real library:
// the response passed beside the JSON object of a Graph request.
package com.facebook;

public class GraphResponse {
}
