// Stand-in for the SDK's ad entity base (adfactory.base.BaseEntity): keeps the unit's parameters, its id and type.
package com.obrinex.adfactory.base;

import android.content.Context;

import com.obrinex.rxbase.exceptions.EcoRuntimeException;
import com.obrinex.sadmanager.utils.RxUtils;

import java.util.Map;

import io.reactivex.Observable;

public abstract class BaseEntity implements IBaseEntity {
    /** A parsing failure that subclasses record and rethrow after parsing. */
    protected EcoRuntimeException exception;
    private Map<String, Object> params;
    private String bannerId;
    private String type;

    protected BaseEntity(Map<String, Object> params) {
        this.params = params;
    }

    /** Emits the parameters once, synchronously. */
    protected Observable<Map<String, Object>> getParams() {
        return RxUtils.parseMapFromMap(params);
    }

    @Override
    public void parseParams(Map<String, Object> params) {
        this.params = params;
        bannerId = (String) params.get("banner_id");
        type = (String) params.get("type");
    }

    /** Nothing to download by default: emits the banner id. */
    @Override
    public Observable<Object> loadResource(Context context, String serverPath) {
        return Observable.just(getBannerId());
    }

    @Override
    public String getBannerId() {
        return bannerId;
    }

    @Override
    public String getType() {
        return type;
    }
}
