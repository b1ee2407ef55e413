// Stand-in for the SDK's metrics integration (bemetrics.BeMetrics); no analytics backend.
package com.obrinex.bemetrics;

import com.obrinex.rxbase.Wrapper;

public class BeMetrics extends Wrapper {
}
