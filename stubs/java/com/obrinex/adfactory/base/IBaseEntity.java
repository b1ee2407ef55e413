// Stand-in for the SDK's ad entity interface (adfactory.base.IBaseEntity): one loadable ad unit.
package com.obrinex.adfactory.base;

import android.content.Context;

import java.util.Map;

import io.reactivex.Observable;

public interface IBaseEntity {
    String getBannerId();

    String getType();

    void parseParams(Map<String, Object> params);

    Observable<Object> loadResource(Context context, String serverPath);
}
