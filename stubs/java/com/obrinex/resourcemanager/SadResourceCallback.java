// Stand-in for the SDK's download callback (resourcemanager.SadResourceCallback).
package com.obrinex.resourcemanager;

public interface SadResourceCallback {
    void onSuccess(SadAssetFileEntity spec);

    void onError(Throwable exception);
}
