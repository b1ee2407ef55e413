/*
 * Builds the second panel's options. The superclass constructor first reads every first-panel key
 * from the same map. This class then adds the rating count, its text colour and the star value,
 * and decodes three star images from bundled drawables.
 */
package com.obrinex.crosspromovideo.options;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.obrinex.crosspromovideo.R;

import java.util.Map;

/**
 * The second panel: the first panel's keys, plus the rating: its count ("count_of_rating", hidden
 * when 0) and its stars ("count_of_rating_stars", out of 5, halves shown as half stars).
 */
public class CPVSecondStaticViewOptions extends CPVFirstStaticViewOptions {

    /**
     * Assigned only after super returns. The superclass's own className also resolves to this
     * class's name, so errors on either set of keys name this class.
     */
    private final String className = CPVSecondStaticViewOptions.class.getSimpleName();
    private final int countOfRating;
    private final int textColorOfCountOfRating;
    private final double countOfRatingStars;
    private final transient Bitmap imageOfFullStar;
    private final transient Bitmap imageOfHalfStar;
    private final transient Bitmap imageOfEmptyStar;

    public CPVSecondStaticViewOptions(Map<String, Object> map, Context context) {
        super(map, context);
        // Integer only. The default 0 means no count.
        countOfRating = OptionValues.read(map, "count_of_rating", 0, OptionValues::integer, className);
        textColorOfCountOfRating = OptionValues.read(map, "text_color_of_count_of_rating", Color.WHITE, OptionValues::color, className);
        // number accepts any Number, so 4 becomes 4.0 and 4.5 stays 4.5. The default is a full
        // 5.0.
        countOfRatingStars = OptionValues.read(map, "count_of_rating_stars", 5.0, OptionValues::number, className);
        // All three images are decoded on each construction, whether or not a rating is shown.
        imageOfFullStar = BitmapFactory.decodeResource(context.getResources(), R.drawable.full_star);
        imageOfHalfStar = BitmapFactory.decodeResource(context.getResources(), R.drawable.half_star);
        imageOfEmptyStar = BitmapFactory.decodeResource(context.getResources(), R.drawable.empty_star);
    }

    public int getCountOfRating() {
        return countOfRating;
    }

    public int getTextColorOfCountOfRating() {
        return textColorOfCountOfRating;
    }

    public double getCountOfRatingStars() {
        return countOfRatingStars;
    }

    public Bitmap getImageOfFullStar() {
        return imageOfFullStar;
    }

    public Bitmap getImageOfHalfStar() {
        return imageOfHalfStar;
    }

    public Bitmap getImageOfEmptyStar() {
        return imageOfEmptyStar;
    }
}
