/*
 * Stateless RxJava consumer that passes each CPFSPreferenceExtras to
 * CPFSOptionsParser.logPreferenceExtra.
 */
package com.obrinex.crosspromofs.options.parser;

import com.obrinex.crosspromofs.options.CPFSPreferenceExtras;

import io.reactivex.functions.Consumer;

final class PreferenceExtraLogConsumer implements Consumer<CPFSPreferenceExtras> {
  /**
   * Created once at class initialisation; create hands out this same object on every call.
   */
  private static final PreferenceExtraLogConsumer instance = new PreferenceExtraLogConsumer();

  private PreferenceExtraLogConsumer() {}

  public static Consumer<CPFSPreferenceExtras> create() {
    return instance;
  }

  @Override
  public void accept(CPFSPreferenceExtras options) throws Exception {
    CPFSOptionsParser.logPreferenceExtra(options);
  }
}
