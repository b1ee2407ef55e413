package com.obrinex.crosspromovideo.options;

import com.obrinex.adfactory.options.AdOption;

import java.util.Map;

/**
 * Where a tap on the offer leads: the promoted app's store page ("market_url", required).
 */
public class CPVTouchOptions extends AdOption {

    private final String marketUrl;

    public CPVTouchOptions(Map<String, Object> map) {
        marketUrl = OptionValues.required(map, "market_url", OptionValues::string, CPVTouchOptions.class.getSimpleName());
    }

    public String getMarketUrl() {
        return marketUrl;
    }
}
