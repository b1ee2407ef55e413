/*
 * Downloads the launch creative of a launch screen unit and remembers where it was saved.
 * loadResource reads the unit's "html" name from its params, fetches it into the
 * "eco_launchscreen" store of SadResourceManager, then records the local path in offerPath and
 * emits it; LaunchScreenHandler reads that path into offer_options.
 */
package com.obrinex.launchscreen;

import android.content.Context;

import com.obrinex.adfactory.base.BaseEntity;
import com.obrinex.resourcemanager.SadResourceManager;

import io.reactivex.Observable;

import java.io.File;
import java.util.Map;

/**
 * A launch screen ad unit. Loading it downloads its creative, the unit's "html" page, whose local
 * address becomes the offer path.
 */
public class LaunchScreenEntity extends BaseEntity {

  /**
   * null until a download in loadResource succeeds, so LaunchScreenHandler.setOptions needs a
   * successful load first.
   */
  private String offerPath;

  public LaunchScreenEntity(Map<String, Object> parametersSource) {
    super(parametersSource);
  }

  String getOfferPath() {
    return offerPath;
  }

  @Override
  public Observable<Object> loadResource(Context context, String urlPrefix) {
    SadResourceManager resourceManager = new SadResourceManager(context, "eco_launchscreen");
    // Example: prefix "p/" and html "a.html" download "p/a.html", stored under the name "a.html";
    // a download error reaches subscribers through onError.
    return getParams().map(params -> (String) params.get("html")).flatMap(html -> Observable.create(e ->
        resourceManager.loadFile(urlPrefix + html, html, new SadResourceManager.OnLoadListener() {
          @Override public void onSuccess(File file) {
            offerPath = resourceManager.getPath(html);
            e.onNext(offerPath);
          }

          @Override public void onError(Throwable throwable) {
            e.onError(throwable);
          }
        })));
  }
}
