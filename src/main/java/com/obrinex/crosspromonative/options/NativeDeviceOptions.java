package com.obrinex.crosspromonative.options;

import com.obrinex.adfactory.options.AdOption;

import java.util.Map;

/**
 * The device's language ("locale") and region, told to the page. Each is "en" when absent.
 */
public class NativeDeviceOptions extends AdOption {

    private final String className = NativeDeviceOptions.class.getSimpleName();
    private final String locale;
    private final String region;

    public NativeDeviceOptions(Map<String, Object> map) {
        locale = OptionValues.read(map, "locale", "en", OptionValues::string, className);
        region = OptionValues.read(map, "region", "en", OptionValues::string, className);
    }

    public String getLocale() {
        return locale;
    }

    public String getRegion() {
        return region;
    }
}
