/*
 * Builds a colored SpannableStringBuilder from pieces of text and sets it on a TextView, giving
 * each piece its own ForegroundColorSpan. Colors are strings passed to Color.parseColor, which
 * throws IllegalArgumentException for a string it cannot parse.
 */
package com.aldero.shop.app.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RamonStringUtils {
    /**
     * Shows a label, a colon, then a value: the label and the colon take the first color, and the
     * value takes the second. For example, "Price" and "12" give "Price:12" with the ranges 0..6
     * and 6..8. str3Spannable must be non-null because its length is read.
     */
    public static void setString(TextView tv, String str2Spannable, String color2Spannable, String str3Spannable, String color3Spannable) {
        //拼接
        String str1 = str2Spannable + ":";
        String str = str1 + str3Spannable;

        SpannableStringBuilder spannermsg = new SpannableStringBuilder(str);
        ForegroundColorSpan ff = new ForegroundColorSpan(Color.parseColor(color2Spannable));
        int startWordIndex1 = str1.length();
        ForegroundColorSpan ff2 = new ForegroundColorSpan(Color.parseColor(color3Spannable));
        int startWordIndex2 = startWordIndex1 + str3Spannable.length();

        // With INCLUSIVE_INCLUSIVE, text inserted later at either edge of a span takes on that
        // span's color.
        int SPAN_FLAG = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
        spannermsg.setSpan(ff, 0, startWordIndex1, SPAN_FLAG);
        spannermsg.setSpan(ff2, startWordIndex1, startWordIndex2, SPAN_FLAG);
        tv.setText(spannermsg);

    }

    /**
     * Joins first + second + colon + third, with no separator after the first part; the colon
     * takes the second color. Example: "Total ", "Qty" and "5" give "Total Qty:5" with spans 0..6,
     * 6..10 and 10..11.
     */
    public static void set3String(TextView tv, String str1Spannable, String color1Spannable, String str2Spannable, String color2Spannable, String str3Spannable, String color3Spannable) {
        //拼接
        String str2 = str2Spannable + ":";
        String str = str1Spannable + str2 + str3Spannable;

        SpannableStringBuilder spannermsg = new SpannableStringBuilder(str);
        ForegroundColorSpan ff = new ForegroundColorSpan(Color.parseColor(color1Spannable));
        int firstWordLastIndex = str1Spannable.length() - 1;
        ForegroundColorSpan ff1 = new ForegroundColorSpan(Color.parseColor(color2Spannable));
        int startWordIndex1 = firstWordLastIndex + 1;
        int startWordIndex2 = startWordIndex1 + str2.length();
        ForegroundColorSpan ff2 = new ForegroundColorSpan(Color.parseColor(color3Spannable));
        // The +1 here and the -1 in the third setSpan cancel out, so the third span starts right
        // after the colon.
        int startWordIndex3 = startWordIndex2 + 1;
        int startWordIndex4 = startWordIndex3 + str3Spannable.length();

        int SPAN_FLAG = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
        spannermsg.setSpan(ff, 0, firstWordLastIndex + 1, SPAN_FLAG);
        spannermsg.setSpan(ff1, startWordIndex1, startWordIndex2, SPAN_FLAG);
        spannermsg.setSpan(ff2, startWordIndex3 - 1, startWordIndex4 - 1, SPAN_FLAG);
        tv.setText(spannermsg);
    }

    /**
     * Joins the pieces in order and colors piece i with colors.get(i). Nothing is set on the
     * TextView when texts is null or empty, or when there are fewer colors than texts; extra
     * colors are ignored.
     */
    public static void setString(TextView tv, List<String> texts, List<String> colors) {
        if (texts == null || texts.size() < 1) {
            return;
        }
        if (colors == null || texts.size() > colors.size()) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<ForegroundColorSpan> spans = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        List<Integer> ends = new ArrayList<>();

        for (int i = 0; i < texts.size(); i++) {
            String text = texts.get(i);
            stringBuilder.append(texts.get(i));
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(colors.get(i)));
            // Each piece's range runs from the builder length before its append to the length
            // after it; for ["a","bc"] that gives 0..1 and 1..3.
            int start = stringBuilder.length() - text.length();
            int end = text.length() + start;
            starts.add(start);
            ends.add(end);
            spans.add(span);
        }
        // Spans are kept in lists and applied only here, because the spannable has to be built
        // from the finished string first.
        SpannableStringBuilder builder = new SpannableStringBuilder(stringBuilder.toString());
        for (int i = 0; i < texts.size(); i++) {
            int SPAN_FLAG = Spannable.SPAN_INCLUSIVE_INCLUSIVE;
            builder.setSpan(spans.get(i), starts.get(i), ends.get(i), SPAN_FLAG);
        }
        tv.setText(builder);
    }
}
