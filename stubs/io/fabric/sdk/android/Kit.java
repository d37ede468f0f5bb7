// Stand-in for the Fabric SDK (analytics), not the real library: a kit that Fabric.with starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
