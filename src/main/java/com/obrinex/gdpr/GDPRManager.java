package com.obrinex.gdpr;

import com.obrinex.rxbase.Wrapper;

/**
 * The privacy integration that Framework starts with the application context and the config.
 */
public class GDPRManager extends Wrapper {
}
