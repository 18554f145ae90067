/*
 * Static helpers that put an image URL and a rating string onto views. loadImage, given a null or
 * empty URL, clears any Glide request on the view and removes its drawable; otherwise it loads the
 * URL center-cropped. setRating parses the text into a float and falls back to 0 on empty or
 * unparsable input.
 */
package app.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class ImageBindingAdapter {

    public static void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Glide.with(imageView)
                .load(url)
                .centerCrop()
                .into(imageView);
    }

    public static void setRating(MaterialRatingBar ratingBar, String rating) {
        float value = 0f;
        if (!TextUtils.isEmpty(rating)) {
            try {
                // For example, " 4.5 " trims to 4.5, while "n/a" throws, and the catch sets 0.
                value = Float.parseFloat(rating.trim());
            } catch (NumberFormatException e) {
                value = 0f;
            }
        }
        ratingBar.setRating(value);
    }
}
