/*
 * A span that puts a font from the app's fonts/ assets on the text paint, both when the text is
 * measured and when it is drawn, so the measured size matches what is shown.
 */
package net.seldaren.views;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * a span that draws its text in a font of the app's assets (fonts/ folder)
 */
public class TypefaceSpan extends MetricAffectingSpan {

	private Typeface typeface;

	public TypefaceSpan(Context context, String typefaceName) {
		// The font is loaded once, when the span is created. The name is a file name, so "x.ttf"
		// is read from fonts/x.ttf.
		typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/" + typefaceName);
	}

	@Override
	public void updateMeasureState(TextPaint textPaint) {
		textPaint.setTypeface(typeface);
		// OR-ing keeps the paint's other flags and adds subpixel text positioning.
		textPaint.setFlags(textPaint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint textPaint) {
		updateMeasureState(textPaint);
	}
}
