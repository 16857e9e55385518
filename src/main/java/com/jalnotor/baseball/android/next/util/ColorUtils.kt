package com.jalnotor.baseball.android.next.util

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat

/**
 * Tints drawables and shades colours. Every drawable returned is a mutated copy, so tinting never
 * changes the shared resource (callers cache and share the results). The context may be typed
 * nullable for fragments, but must be set.
 */
object ColorUtils {

    /**
     * @param color a colour such as "#RRGGBB"
     */
    @JvmStatic fun tintDrawable(context: Context?, @DrawableRes res: Int, color: String): Drawable =
        tintDrawable(context, res, Color.parseColor(color))

    @JvmStatic fun tintDrawable(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable {
        val drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context!!, res)!!).mutate()
        DrawableCompat.setTint(drawable, color)
        return drawable
    }

    @JvmStatic fun tint(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
        tintDrawable(context, res, color)

    @JvmStatic fun tint(context: Context?, @DrawableRes res: Int, color: String): Drawable =
        tintDrawable(context, res, color)

    @JvmStatic fun getTintedDrawable(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
        tintDrawable(context, res, color)

    @JvmStatic fun tintIcon(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
        tintDrawable(context, res, color)

    @JvmStatic fun tintedIcon(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
        tintDrawable(context, res, color)

    @JvmStatic fun getTintedPlayerIcon(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
        tintDrawable(context, res, color)

    /**
     * Same as tintDrawable: every caller passes a colour.
     */
    @JvmStatic fun getSizedDrawable(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
        tintDrawable(context, res, color)

    /**
     * The oblique team background tinted with color, for versions where the view background
     * can't take a colour filter.
     */
    @JvmStatic fun getObliqueBackground(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
        tintDrawable(context, res, color)

    /**
     * Same as getObliqueBackground.
     */
    @JvmStatic fun createObliqueDrawable(context: Context?, @DrawableRes res: Int, @ColorInt color: Int): Drawable =
        tintDrawable(context, res, color)

    /**
     * Scales red, green and blue by factor, keeping alpha: 0.8f gives a colour 20% darker.
     */
    @JvmStatic @ColorInt fun darken(@ColorInt color: Int, factor: Float): Int =
        Color.argb(Color.alpha(color),
                (Color.red(color) * factor).toInt(),
                (Color.green(color) * factor).toInt(),
                (Color.blue(color) * factor).toInt())

    /**
     * Moves red, green and blue toward white, keeping factor of the colour: 0.8f gives a colour
     * 20% lighter.
     */
    @JvmStatic @ColorInt fun lighten(@ColorInt color: Int, factor: Float): Int =
        Color.argb(Color.alpha(color),
                (255 - (255 - Color.red(color)) * factor).toInt(),
                (255 - (255 - Color.green(color)) * factor).toInt(),
                (255 - (255 - Color.blue(color)) * factor).toInt())

    /**
     * Scales the alpha of color by factor: 0.4f keeps 40% of its opacity.
     */
    @JvmStatic @ColorInt fun adjustColor(@ColorInt color: Int, factor: Float): Int =
        Color.argb(Math.round(Color.alpha(color) * factor), Color.red(color), Color.green(color), Color.blue(color))
}
