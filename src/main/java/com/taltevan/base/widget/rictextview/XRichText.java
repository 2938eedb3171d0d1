/*
 * Shows HTML in a text view. Each img tag becomes a placeholder drawable that Glide fills in
 * later. Each link span is replaced so that a callback can handle taps first. Set the callback
 * before calling text, because text asks it for each image's alignment while it builds the spans.
 * Once a bitmap arrives, the placeholder takes its size and the text is set again so the layout
 * picks that size up.
 */
package com.taltevan.base.widget.rictextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本 TextView：显示带 &lt;img&gt; 的 HTML，图片经 Glide 加载；
 * 图片显示前交给 Callback.onFix 设定对齐，点击图片回调 onImageClick，点击链接回调 onLinkClick
 */
public class XRichText extends AppCompatTextView {

    public interface Callback {
        /** 每张图片显示前调用，可设定对齐方式 */
        void onFix(ImageHolder holder);

        /** 点击图片：全部图片地址和被点的序号 */
        void onImageClick(List<String> urls, int position);

        /** 点击链接，返回 true 表示已处理 */
        boolean onLinkClick(String url);
    }

    public enum Style {
        LEFT, CENTER, RIGHT
    }

    /** 一张图片的显示设置 */
    public static class ImageHolder {
        /**
         * LEFT adds no alignment span; the other two styles make text add one.
         */
        private Style style = Style.LEFT;

        public void setStyle(Style style) {
            this.style = style;
        }
    }

    /**
     * When null, images stay LEFT, image taps do nothing, and links open the default way.
     */
    private Callback callback;

    public XRichText(Context context) {
        super(context);
    }

    public XRichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRichText callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public XRichText text(String html) {
        final List<String> urls = new ArrayList<>();
        // The image getter records each source in the order Html.fromHtml meets the tags and
        // returns a zero-size placeholder for each one.
        Spanned spanned = Html.fromHtml(html == null ? "" : html, source -> {
            urls.add(source);
            return new UrlDrawable(source);
        }, null);
        // A mutable copy is needed because spans are added and swapped below.
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
        for (int i = 0; i < images.length; i++) {
            ImageSpan image = images[i];
            int start = text.getSpanStart(image);
            int end = text.getSpanEnd(image);
            ImageHolder holder = new ImageHolder();
            if (callback != null) {
                callback.onFix(holder);
            }
            // CENTER maps to ALIGN_CENTER and RIGHT to ALIGN_OPPOSITE; the span covers only the
            // image's own characters.
            if (holder.style != Style.LEFT) {
                Layout.Alignment align = holder.style == Style.CENTER
                        ? Layout.Alignment.ALIGN_CENTER : Layout.Alignment.ALIGN_OPPOSITE;
                text.setSpan(new AlignmentSpan.Standard(align), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Copied into a final local so that each click handler reports its own image index
            // together with the full url list.
            final int position = i;
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (callback != null) {
                        callback.onImageClick(urls, position);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((UrlDrawable) image.getDrawable()).load();
        }
        // Each parsed link is removed and replaced over the same range by a span with the same
        // URL. A tap then goes to onLinkClick first and opens the link the default way only when
        // no callback is set or the callback returns false.
        for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(link);
            int end = text.getSpanEnd(link);
            text.removeSpan(link);
            text.setSpan(new URLSpan(link.getURL()) {
                @Override
                public void onClick(View widget) {
                    if (callback == null || !callback.onLinkClick(getURL())) {
                        super.onClick(widget);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        // Clickable and URL spans respond to taps only with link movement set.
        setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    /** 图片占位：加载完成后换成图片并重新排版，宽度不超过控件宽度 */
    private class UrlDrawable extends BitmapDrawable {
        private final String src;
        /**
         * Null until the bitmap loads, so draw paints nothing before then.
         */
        private Drawable drawable;

        UrlDrawable(String src) {
            super(getResources(), (Bitmap) null);
            this.src = src;
            // Unloaded images start at zero size and take no space in the text.
            setBounds(0, 0, 0, 0);
        }

        void load() {
            Glide.with(getContext()).asBitmap().load(src).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    drawable = new BitmapDrawable(getResources(), resource);
                    int width = resource.getWidth();
                    int height = resource.getHeight();
                    // The width available for content; it is 0 or less before the view is laid
                    // out, and then the bitmap is not scaled.
                    int max = XRichText.this.getWidth() - getPaddingLeft() - getPaddingRight();
                    if (max > 0 && width > max) {
                        // Scales the height by the same ratio; a 1000x500 bitmap in 600 px becomes
                        // 600x300.
                        height = height * max / width;
                        width = max;
                    }
                    drawable.setBounds(0, 0, width, height);
                    // The image span lays out by this placeholder's bounds, while the inner
                    // drawable paints within its own bounds, so both are set.
                    setBounds(0, 0, width, height);
                    // 重新设置文字，让 TextView 按新尺寸排版
                    XRichText.this.setText(getText());
                }
            });
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
