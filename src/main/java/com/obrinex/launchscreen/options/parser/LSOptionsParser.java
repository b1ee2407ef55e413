/*
 * Reads the launch screen options map into an LSOptionsCluster. parse subscribes to the options
 * observable and, for each map, sets the offer path and, when given, the max duration. An
 * exception thrown while reading a map reaches the error callback, which passes it to setException
 * wrapped as an EcoParametersParsingException for offer_options.
 */
package com.obrinex.launchscreen.options.parser;

import android.app.Activity;

import com.obrinex.adfactory.options.AdOptionsCluster;
import com.obrinex.adfactory.options.parser.AdOptionsParser;
import com.obrinex.launchscreen.options.LSOptionsCluster;
import com.obrinex.rxbase.exceptions.EcoParametersParsingException;

import io.reactivex.Observable;

import java.util.Map;

/**
 * Fills an LSOptionsCluster: offer_options.offer_path is required, max_duration_time (seconds) is
 * optional.
 */
public class LSOptionsParser extends AdOptionsParser {

  private final String className = LSOptionsParser.class.getSimpleName();

  public LSOptionsParser(Activity activity) {
    super(activity);
  }

  @Override
  protected void parse(AdOptionsCluster optionsCluster, Observable<Map<String, Object>> optionsObservable) {
    LSOptionsCluster options = (LSOptionsCluster) optionsCluster;
    optionsObservable.subscribe(map -> {
      // A missing offer_options throws NullPointerException, and a non-Map or non-String value
      // throws ClassCastException; both end in the error callback.
      String offerPath = (String) ((Map<String, Object>) map.get("offer_options")).get("offer_path");
      if (offerPath == null) {
        throw new NullPointerException("offer_path");
      }
      options.setOfferOptions(new LSOptionsCluster.OfferOptions(offerPath));
      // Only a Number replaces the default of 10: 7.9 becomes 7 through intValue, while the string
      // "7" is ignored.
      if (map.get("max_duration_time") instanceof Number) {
        options.setMaxDurationTime(((Number) map.get("max_duration_time")).intValue());
      }
    }, throwable -> setException(new EcoParametersParsingException("offer_options", className, throwable)));
  }
}
