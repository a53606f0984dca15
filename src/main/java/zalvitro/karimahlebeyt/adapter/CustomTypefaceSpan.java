/*
 * Sets the paint's typeface to the stored one both when text is drawn and when it is measured, so
 * measured widths match the glyphs that are drawn.
 */
package zalvitro.karimahlebeyt.adapter;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * Span that draws and measures its text in the given typeface, such as a font read from assets.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
	private final Typeface mTypeface;

	public CustomTypefaceSpan(String family, Typeface typeface) {
		// The family name only reaches the superclass; both paint callbacks below overwrite the
		// typeface with mTypeface, so the name does not decide the face.
		super(family);
		mTypeface = typeface;
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(mTypeface);
	}

	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(mTypeface);
	}
}
