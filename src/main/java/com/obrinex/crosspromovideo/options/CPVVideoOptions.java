/*
 * Reads the video source and whether sound starts on, from the video options map, in the
 * constructor.
 */
package com.obrinex.crosspromovideo.options;

import com.obrinex.adfactory.options.AdOption;

import java.util.Map;

/**
 * The video to play ("video_path", required) and whether it starts with sound ("is_volume_on").
 */
public class CPVVideoOptions extends AdOption {

    private final String className = CPVVideoOptions.class.getSimpleName();
    private final String videoPath;
    private final boolean isVolumeOn;

    public CPVVideoOptions(Map<String, Object> map) {
        // A missing or null path throws here, so a unit with no video fails while its options are
        // parsed.
        videoPath = OptionValues.required(map, "video_path", OptionValues::string, className);
        // The default false starts muted. Accepts a Boolean, or 1 and 0.
        isVolumeOn = OptionValues.read(map, "is_volume_on", false, OptionValues::flag, className);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isVolumeOn() {
        return isVolumeOn;
    }
}
