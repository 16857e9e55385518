/*
 * Text helpers for the UI. They turn HTML strings into styled Spanned text, turn integers into
 * English ordinals or short counts, and use a score gap to pick a word from a string array
 * resource. Every member is static and no state is kept. The three HTML entry points share one
 * implementation, and so do the two ordinal ones.
 */
package com.jalnotor.baseball.android.next.format;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.jalnotor.baseball.eighteen.R;

import java.util.Locale;

public final class FormatUtils {

    @SuppressWarnings("deprecation")
    public static Spanned toHtml(String value) {
        // From API 24 the two-argument form is used; FROM_HTML_MODE_LEGACY keeps the same parsing
        // as the one-argument call used on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(value);
        }
    }

    /**
     * Same as toHtml.
     */
    public static Spanned fromHtml(String value) {
        return toHtml(value);
    }

    /**
     * Same as toHtml.
     */
    public static Spanned html(String value) {
        return toHtml(value);
    }

    /**
     * Same as toOrdinal.
     */
    public static String getOrdinalFor(int number) {
        return toOrdinal(number);
    }

    public static String toOrdinal(int number) {
        // 11, 12 and 13 take "th" like the other teens
        int lastTwoDigits = number % 100;
        if (lastTwoDigits >= 11 && lastTwoDigits <= 13) {
            return number + "th";
        }

        // Past the teens check, the last digit decides: 22 gives 22nd and 101 gives 101st.
        // Negative input gives a negative remainder, so -1 falls to the default and gives -1th.
        switch (number % 10) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }

    public static String abbreviateCount(int count) {
        // Integer division truncates, so 15,500,000 gives 15M and 2,999 gives 2K. Between one and
        // ten million one decimal is kept, so 1,234,567 gives 1.2M. Locale.US fixes the decimal
        // point, and counts up to 2000 stay unabbreviated.
        if (count >= 10000000) {
            return String.format(Locale.US, "%dM", count / 1000000);
        }

        if (count >= 1000000) {
            return String.format(Locale.US, "%.1fM", count / 1000000d);
        }

        if (count > 2000) {
            return String.format(Locale.US, "%dK", count / 1000);
        }

        return String.format(Locale.US, "%d", count);
    }

    // Picks an entry of game_adjectives from the gap between both scores; the last entry covers larger gaps
    public static String getDifferenceAdjective(Context context, int first, int second, boolean hard) {
        // The array must hold at least six entries, because the fallback reads index 5.
        String[] adjectives = context.getResources().getStringArray(R.array.game_adjectives);

        int diff = Math.abs(first - second);

        // Hard mode widens every band. A gap of 5 gives entry 0 when hard but entry 4 otherwise.
        if (hard) {
            if (diff <= 3) {
                return adjectives[1];
            } else if (diff <= 7) {
                return adjectives[0];
            } else if (diff <= 12) {
                return adjectives[3];
            } else if (diff <= 20) {
                return adjectives[4];
            } else if (diff <= 25) {
                return adjectives[2];
            }
        } else {
            if (diff <= 1) {
                return adjectives[1];
            } else if (diff <= 2) {
                return adjectives[0];
            } else if (diff <= 4) {
                return adjectives[3];
            } else if (diff <= 6) {
                return adjectives[4];
            } else if (diff <= 10) {
                return adjectives[2];
            }
        }

        // Reached only for gaps above 25 in hard mode or above 10 otherwise.
        return adjectives[5];
    }

}
