/*
 * Turns a string with simple font and img tags into a vertical run of views inside a LinearLayout.
 * render first empties the container. If either tag appears, it collects every tag in order,
 * parses each into a TextSpan or ImageSpan, and adds one TextView or ImageView per span; only the
 * tags are shown. Without tags, the whole string becomes one TextView. Text is localized unless
 * the locale country is CN. clear removes the views and forgets the container.
 */
package com.belvelor.phonepe.media;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvelor.phonepe.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RichTextRenderer {

    private ImageHelper imageHelper = new ImageHelper();

    private LinearLayout container;

    private int offset = 0;

    public final void clear() {
        if (container != null) {
            container.removeAllViews();
            // Forgetting the container makes a second clear do nothing until render sets one
            // again.
            container = null;
        }
    }

    public final void render(Activity context, LinearLayout container,
            String text) {

        // Null text returns before anything changes, so the previous views stay in place.
        if (text == null) {
            return;
        }

        this.container = container;
        container.removeAllViews();

        String country = context.getResources().getConfiguration().locale
                .getCountry();

        if (text.contains("<font") || text.contains("<img")) {

            ArrayList<Span> spans = new ArrayList<Span>();

            // decode
            Pattern p = Pattern.compile("(<font.*?</font>)|(<img.*?/>)",
                    Pattern.DOTALL);
            // The non-greedy groups with DOTALL take each font element up to its first closing
            // font tag and each img up to its first />, even across line breaks, in text order.
            Matcher m = p.matcher(text);

            ArrayList<String> result = new ArrayList<String>();
            while (m.find()) {
                result.add(m.group());
            }

            for (int i = 0; i < result.size(); i++) {
                String tag = result.get(i);

                if (tag.startsWith("<font")) {
                    TextSpan span = new TextSpan();

                    // decode attr
                    // <font size=\"16\" color='#67DBBE' >反光衣测试</font>
                    Pattern pa = Pattern
                            .compile("(size=\"?(\\d+))|(color='(.*?)')|(>(.*?)<)",
                                    Pattern.DOTALL);
                    // size may be quoted or bare digits, color must be in single quotes, and the
                    // text is whatever lies between a > and the next <. The sample tag gives size
                    // 16, color #67DBBE and its text.
                    Matcher ma = pa.matcher(tag);
                    while (ma.find()) {
                        String attr = ma.group();
                        // Each match fills only its own alternative's groups, so the matched text
                        // decides which group to read.
                        if (attr.contains("size")) {
                            span.size = Integer.valueOf(ma.group(2));
                        } else if (attr.contains("color")) {
                            span.color = ma.group(4);
                        } else if (attr.contains(">")) {
                            span.content = ma.group(6);
                        }
                    }

                    spans.add(span);
                } else if (tag.startsWith("<img")) {
                    ImageSpan span = new ImageSpan();

                    // decode attr
                    // <img src="http://..." width="46" height="46" />
                    Pattern pa = Pattern
                            .compile(
                                    "(src=\"(.*?)\" )|(width=\"(\\d+)\")|(height=\"(\\d+)\")",
                                    Pattern.DOTALL);
                    // src must be double-quoted and followed by a space; width and height must be
                    // double-quoted digits.
                    Matcher ma = pa.matcher(tag);
                    while (ma.find()) {
                        String attr = ma.group();
                        // A src counts only when it contains http, which includes https; otherwise
                        // content stays null.
                        if (attr.contains("http")) {
                            span.content = ma.group(2);
                        } else if (attr.contains("width")) {
                            span.size = Integer.valueOf(ma.group(4));
                        } else if (attr.contains("height")) {
                            span.height = Integer.valueOf(ma.group(6));
                        }
                    }

                    spans.add(span);

                }
            }

            // The second pass builds one view per span, in the order the tags appeared.
            for (int i = 0; i < spans.size(); i++) {
                Span span = spans.get(i);

                if (span instanceof TextSpan) {
                    TextSpan ts = (TextSpan) span;
                    TextView tv = (TextView) context.getLayoutInflater()
                            .inflate(R.layout.rich_span_texts, null);
                    tv.setLayoutParams(new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT));

                    String content = ts.getContent();
                    content = country.equals("CN") ? content : DeviceUtils
                            .localize(content);

                    tv.setText(content);
                    // Zero, meaning no size attribute, keeps the layout's text size; the value is
                    // read as sp.
                    if (ts.size > 0) {
                        tv.setTextSize(ts.size);
                    }
                    if (ts.color != null) {
                        tv.setTextColor(Color.parseColor(ts.color));
                    }
                    container.addView(tv);
                } else if (span instanceof ImageSpan) {
                    ImageSpan is = (ImageSpan) span;
                    ImageView imgv = new ImageView(context);
                    imgv.setScaleType(ScaleType.FIT_XY);
                    int realW = is.getWidth();
                    int padding = (int) context.getResources().getDimension(
                            R.dimen.tread_margin2);
                    // Images at least as wide as the screen minus two margins fill the parent, and
                    // the rest keep their pixel width. For example, with a 720 screen and a 24
                    // margin, 672 or more fills and 300 stays 300.
                    imgv.setLayoutParams(new LayoutParams(
                            realW >= DeviceUtils.getScreenWidth(context) - 2 * padding ? LayoutParams.MATCH_PARENT
                                    : realW, LayoutParams.WRAP_CONTENT));
                    // ImageHelper sets up the shared loader on first use and shows the placeholder
                    // while loading.
                    imageHelper.display(imgv, is.getContent());
                    container.addView(imgv);
                }
            }
        } else {
            TextView tv = (TextView) context.getLayoutInflater().inflate(
                    R.layout.rich_span_texts, null);
            tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));

            tv.setText(country.equals("CN") ? text : DeviceUtils.localize(text));
            container.addView(tv);
        }
    }

    /** One tag: its text or image address, and its size (a text's font size, an image's width). */
    abstract static class Span {
        String content;
        int size;

        final String getContent() {
            return content;
        }
    }

    static final class TextSpan extends Span {
        String color;
    }

    static final class ImageSpan extends Span {
        int height;

        final int getWidth() {
            return size;
        }
    }
}
