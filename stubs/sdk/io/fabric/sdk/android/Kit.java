// Stand-in for Fabric's kit type: the common base of the kits passed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
