// Stand-in for the SDK's options cluster base (adfactory.options.AdOptionsCluster): a module's parsed show options.
package com.obrinex.adfactory.options;

public abstract class AdOptionsCluster {
}
