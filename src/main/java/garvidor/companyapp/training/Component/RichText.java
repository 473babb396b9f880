/*
 * Both setRichText forms convert HTML in legacy mode, reading null as empty text. The listener
 * form wraps each image span's range in a clickable span and turns on link movement, without which
 * clickable spans get no taps; with no image getter, each image shows as a placeholder whose span
 * still holds its src address.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that shows HTML. With a listener, each image of the text can be tapped: the listener
 * gets the addresses of all the text's images and the index of the tapped one.
 */
public class RichText extends AppCompatTextView {

    public interface OnRichTextImageClickListener {
        void imageClicked(List<String> imageUrls, int position);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String text, Context context) {
        setText(fromHtml(text));
    }

    public void setRichText(String text, final OnRichTextImageClickListener listener) {
        SpannableStringBuilder html = new SpannableStringBuilder(fromHtml(text));
        ImageSpan[] images = html.getSpans(0, html.length(), ImageSpan.class);
        final List<String> imageUrls = new ArrayList<>();
        // imageUrls and the loop below walk the same array, so position always indexes the tapped
        // image's address.
        for (ImageSpan image : images) imageUrls.add(image.getSource());
        for (int i = 0; i < images.length; i++) {
            final int position = i;
            html.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.imageClicked(imageUrls, position);
                }
            }, html.getSpanStart(images[i]), html.getSpanEnd(images[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(html);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static Spanned fromHtml(String text) {
        return HtmlCompat.fromHtml(text == null ? "" : text, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
