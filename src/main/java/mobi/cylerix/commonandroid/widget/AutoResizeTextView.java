/*
 * Chooses its own pixel text size: changes to size bounds, view size, text, typeface and line
 * limit funnel into resizeText, which binary-searches integer sizes for the largest whose
 * StaticLayout fits both the padded box of the view, or of its parent, and the line limit. The
 * size bounds come from settings, either fixed or as ratios of measured heights and widths.
 * setText wraps the caller's text in the configured prefix and suffix, runs an optional case
 * formatter and, with non-zero letter spacing, spreads it with scaled non-breaking spaces.
 * resizeText does nothing until the constructor sets initialized, or while measuring is switched
 * off.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.fonts.TypefaceCache;

import com.bumptech.glide.d_2;
import com.facebook.e0_2;

import picker.TimePickerListener;

import widgetbase.ActivityModule;
import widgetbase.MediaType;

import java.util.ArrayList;

import textformat.TextCase;

import runnables.MediaStoreHelper;

/**
 * Text view that auto adjusts text size to fit within the view.
 */
public class AutoResizeTextView extends ActivityModule {
    /**
     * The text exactly as passed to setText, without prefix, suffix or case formatting; getText
     * returns the wrapped form instead.
     */
    public CharSequence originalText;
    public CharSequence displayText;

    /**
     * Zero means plain text; any other value v scales each inserted no-break space to v/10 of its
     * normal width, so 10 keeps it full width.
     */
    public float letterSpacing;

    public final MediaType settings;
    /**
     * Line limit used by the search and returned by getMaxLines; -1 means no limit.
     */
    public int maxLinesValue;

    public final TimePickerListener autoSizer;
    public TextPaint textPaint;

    public boolean measureTextSize;
    /**
     * When true, the search lays text out at Integer.MAX_VALUE width, so lines break only at
     * newlines and only height and line count can reject a size.
     */
    public boolean unlimitedWidth;

    /**
     * Last AT_MOST width seen by onMeasure, kept across EXACTLY and UNSPECIFIED passes; it is the
     * available width when the layout width is wrap-content.
     */
    public int measuredWidthSpec;

    /**
     * Set only at the end of the constructor; until then resizeText returns at once, which also
     * keeps it from touching autoSizer before that field is assigned.
     */
    public boolean initialized;

    public Typeface defaultTypeface;

    public TypefaceCache typefaceCache;

    /**
     * Available text box; left and top stay 0 and resizeText sets right and bottom on each pass.
     */
    public final RectF textBounds = new RectF();

    public final e0_2 layoutList;

    public TextCase transformation;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initialized = false;
        this.measureTextSize = true;
        this.unlimitedWidth = false;
        this.letterSpacing = 0;
        this.layoutList = new e0_2();
        this.originalText = "";
        this.displayText = "";

        settings = new MediaType(this, context, attrs);

        measureTextSize = settings.measureEnabled;

        String typefaceAssetPath = settings.typefaceAsset;
        if (typefaceAssetPath != null)
            setTypefaceFromAsset(typefaceAssetPath);

        if (transformation != null) {
            TextCase transformation = this.transformation;
            CharSequence text2 = this.getText();
            if (text2 != null) {
                String text2String = text2.toString();
                String upperCase = (String) transformation.formatter.apply(text2String);
                setText(upperCase);
            }
        }

        if (letterSpacing != 0)
            applyLetterSpacing(getText(), letterSpacing);

        // Setting the text again now that settings exists adds the prefix and suffix to any text
        // the superclass constructor set.
        setText(getText());

        if (maxLinesValue == 0) {
            // no attribute, set to default
            maxLinesValue = -1;
        }

        if (settings.shadowColor != 0) {
            float shadowRadius = settings.shadowRadius;
            if (Build.VERSION.SDK_INT <= 23) {
                // clamp the shadow radius on API 23 and below
                shadowRadius = d_2.p(shadowRadius, 0.0F, 25.0F);
            }
            setShadowLayer(shadowRadius, settings.shadowDx, settings.shadowDy, settings.shadowColor);
        }

        autoSizer = new TimePickerListener(this);

        initialized = true;
    }

    public void setTypefaceFromAsset(String filepath) {

        try {
            Typeface tf;
            if (typefaceCache != null)
                tf = (Typeface) typefaceCache.typefaces.get(filepath);
            else
                tf = null;

            if (tf != null) setTypeface(tf);
            else {
                // A cache miss loads the font from the asset path; a missing asset throws, is
                // swallowed, and leaves both the typeface and settings.typefaceAsset unchanged.
                tf = Typeface.createFromAsset(this.getResources().getAssets(), filepath);
                setTypeface(tf);
            }

            this.settings.typefaceAsset = filepath;
        } catch (Exception ignored) {
        }
    }

    public final void applyLetterSpacing(CharSequence charSequence, float letterSpacing) {
        if (charSequence == null) return;

        // add non-breaking spaces between the characters
        StringBuilder finalText = new StringBuilder();
        for (int i = 0; i < charSequence.length(); ++i) {
            String curentele = String.valueOf(charSequence.charAt(i));
            finalText.append(curentele);
            // No separator follows the last character, so "abc" becomes five characters with
            // no-break spaces at indices 1 and 3.
            if (i + 1 < charSequence.length()) finalText.append("\u00A0");
        }

        // Only characters are copied, so any spans on the input are dropped.
        SpannableString span3String = new SpannableString(finalText.toString());
        if ((finalText.toString().length() > 1)) {
            // Odd indices are exactly the inserted spaces, so only the gaps are scaled.
            for (int j = 1; j < finalText.toString().length(); j += 2) {
                span3String.setSpan(
                        new ScaleXSpan((float) letterSpacing / 10),
                        j,
                        j + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // super.setText bypasses the override so originalText and displayText keep the unspaced
        // text.
        super.setText(span3String, BufferType.NORMAL);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        if (defaultTypeface == null) {
            defaultTypeface = tf;
        }
        resizeText();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidthSpec = MeasureSpec.getSize(widthMeasureSpec);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Resizes the text when it changes and is not empty.
     */
    @Override
    public final void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        if ((this.getText() != null) && (this.getText().length() > 0)) resizeText();
    }

    /**
     * Resizes the text when the view size changes.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // With wrap-content width only a height change resizes, since resizeText then takes the
        // width from measuredWidthSpec rather than from the view.
        if (layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            if (h != oldh) {
                resizeText();
            }
        } else if (w != oldw || h != oldh) {
            resizeText();
        }
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // Keeps maxLinesValue in step because getMaxLines is overridden to return it and the
        // search reads it.
        maxLinesValue = lines;
        resizeText();
    }

    @Override
    public final void setSingleLine() {
        super.setSingleLine();
        maxLinesValue = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        if (singleLine) {
            maxLinesValue = 1;
        } else {
            maxLinesValue = -1;
        }
        resizeText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLinesValue = maxlines;
        resizeText();
    }

    @Override
    public int getMaxLines() {
        return maxLinesValue;
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        resizeText();
    }

    @Override
    public void setTextSize(float size) {
        // Sets the upper search bound instead of the size; with measuring off or before
        // initialization nothing visible changes.
        settings.maxTextSize = size;
        resizeText();
    }

    public void setMinTextSize(float minTextSize) {
        settings.minTextSize = minTextSize;
        resizeText();
    }

    public void setMeasureTextSizeEnabled(boolean enabled) {
        this.measureTextSize = enabled;
        resizeText();
    }

    public Typeface getDefTypeface() {
        return defaultTypeface;
    }

    public void setDefTypeface(Typeface defaultTypeface) {
        this.defaultTypeface = defaultTypeface;
    }

    /**
     * Searches for the largest text size that fits the available space and applies it.
     */
    public final void resizeText() {
        if (!measureTextSize) return;
        if (!initialized) return;

        ArrayList list = layoutList.a;
        list.clear();
        list.add(new layouts.MediaType());

        float minTextSize, maxTextSize;
        minTextSize = settings.minTextSize;
        // When the minimum equals -Integer.MAX_VALUE it becomes minSizeRatio times the measured
        // height; e.g. ratio 0.1 at height 200 gives 20.
        if (minTextSize == -Integer.MAX_VALUE) minTextSize = settings.minSizeRatio * getMeasuredHeight();

        maxTextSize = settings.maxTextSize;
        // The maximum is derived the same way from maxSizeRatio: ratio 0.5 at height 200 gives
        // 100.
        if (maxTextSize == Integer.MAX_VALUE) {
            maxTextSize = settings.maxSizeRatio * getMeasuredHeight();
        }

        int targetHeight = this.getMeasuredHeight();

        int paddingTop = this.getCompoundPaddingTop();
        int paddingBottom = this.getCompoundPaddingBottom();

        // sizes relative to the parent
        if ((settings.parentHeightRatio > 0) || (settings.parentWidthRatio > 0)) {
            // A parent that is not a ViewGroup leaves the view's own bounds in place.
            if (getParent() instanceof ViewGroup) {

                ViewGroup parent = (ViewGroup) getParent();
                // The box height and its paddings are taken from the parent, while the width below
                // still comes from this view.
                targetHeight = parent.getMeasuredHeight();

                paddingTop = parent.getPaddingTop();
                paddingBottom = parent.getPaddingBottom();

                // The height ratio wins over the width ratio; either pins min and max to one
                // value, e.g. parent height 300 with ratio 0.1 fixes the size at 30.
                if (settings.parentHeightRatio > 0) {
                    //  HEIGHT
                    maxTextSize = targetHeight * settings.parentHeightRatio;
                    minTextSize = maxTextSize;
                } else {
                    //  WIDTH
                    minTextSize = parent.getMeasuredWidth() * settings.parentWidthRatio;
                    maxTextSize = parent.getMeasuredWidth() * settings.parentWidthRatio;
                }
            }
        }

        int innerWidth;
        if (unlimitedWidth) {
            innerWidth = Integer.MAX_VALUE;
        } else {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                innerWidth = measuredWidthSpec - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
            } else {
                innerWidth = this.getMeasuredWidth() - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
            }
        }

        int maxWidth = this.getMaxWidth();
        if (maxWidth != Integer.MAX_VALUE) {
            if (innerWidth > maxWidth) {
                innerWidth = maxWidth;
            } else if (innerWidth < Integer.MIN_VALUE) {
                innerWidth = Integer.MIN_VALUE;
            }
        }

        int innerHeight = targetHeight - paddingBottom - paddingTop;

        textBounds.right = innerWidth;
        textBounds.bottom = innerHeight;

        // A zero or negative width or height, as before the first measure, leaves the current size
        // in place.
        if (textBounds.isEmpty()) return;

        // resize text

        int minSizeScaled = (int) minTextSize;
        int maxSizeScaled = (int) maxTextSize;

        TimePickerListener sizer = this.autoSizer;
        int id = this.getId();
        if (id != -1) {
            try {
                getResources().getResourceName(id);
            } catch (Resources.NotFoundException ignored) {
            }
        }

        // binary search for the largest size where the text fits
        maxSizeScaled--;
        // After the decrement the candidates run from min to max-1; e.g. min 10, max 20 tries 14,
        // 17 then 18, and if 18 is too tall ends with 17.
        int bestSize = minSizeScaled;
        // When min equals max, as with parent ratios, the loop never runs and min is applied.
        while (minSizeScaled <= maxSizeScaled) {
            int mid = (minSizeScaled + maxSizeScaled) >>> 1;
            bestSize = mid;

            if (((AutoResizeTextView) sizer.view).textPaint == null) {
                ((AutoResizeTextView) sizer.view).textPaint = new TextPaint();
            } else {
                ((AutoResizeTextView) sizer.view).textPaint.reset();
            }
            ((AutoResizeTextView) sizer.view).textPaint.set(((AutoResizeTextView) sizer.view).getPaint());
            ((AutoResizeTextView) sizer.view).textPaint.setTextSize(mid);

            String text;
            TransformationMethod transformationMethod = ((AutoResizeTextView) sizer.view).getTransformationMethod();
            if (transformationMethod != null) {
                // The transformation method, such as all caps, is applied so the measured string
                // matches what is drawn.
                text = transformationMethod.getTransformation(((AutoResizeTextView) sizer.view).getText(), ((AutoResizeTextView) sizer.view)).toString();
            } else {
                text = ((AutoResizeTextView) sizer.view).getText().toString();
            }

            StaticLayout layout = new StaticLayout(text, ((AutoResizeTextView) sizer.view).textPaint, (int) textBounds.width(), Layout.Alignment.ALIGN_NORMAL,
                    ((AutoResizeTextView) sizer.view).getLineSpacingMultiplier(), ((AutoResizeTextView) sizer.view).getLineSpacingExtra(),
                    ((AutoResizeTextView) sizer.view).getIncludeFontPadding());

            int lineCount = layout.getLineCount();
            int height = layout.getHeight();

            // Starts as too big, so exceeding the line limit shrinks the range without any bounds
            // check.
            int cmp = 1;

            if (((AutoResizeTextView) sizer.view).getMaxLines() == -1 || lineCount <= ((AutoResizeTextView) sizer.view).getMaxLines())
            {
                ((RectF) sizer.bounds).bottom = height;

                final int length = lineCount;

                int curMaxWidth = -1;
                for (int i = 0; i < length; ++i) {
                    if (curMaxWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {
                        curMaxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);

                        // lines use float, we want to keep only integer part of width
                    }
                }

                ((RectF) sizer.bounds).right = curMaxWidth;
                ((RectF) sizer.bounds).offsetTo(0, 0);

                // RectF.contains allows equal edges, so a layout exactly as tall as the box still
                // fits.
                if (textBounds.contains((RectF) sizer.bounds)) {
                    cmp = -1;
                } else {
                    cmp = 1;
                }
            }

            if (cmp < 0) {
                bestSize = minSizeScaled;
                minSizeScaled = mid + 1;
            } else if (cmp > 0) {
                maxSizeScaled = mid - 1;
                bestSize = maxSizeScaled;
            } else {
                break;
            }
        }
        // apply the last size found
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, bestSize);

        // post queues the helper on the view's message queue, so it runs after this pass.
        post(new MediaStoreHelper(this, 28));
    }

    @Override
    public final void setText(CharSequence text_, BufferType type) {
        this.originalText = text_;

        this.displayText = text_;
        // settings is null only while the superclass constructor runs; from then on every text
        // gets prefix and suffix, so passing getText back in wraps it again.
        if (settings != null) {
            this.displayText = settings.prefix + originalText + settings.suffix;
        }

        if (transformation != null) {
            String displayString = this.displayText.toString();
            this.displayText = (String) transformation.formatter.apply(displayString);
        }

        if (letterSpacing != 0) {
            applyLetterSpacing(this.displayText, letterSpacing);
        } else {
            super.setText(this.displayText, type);
        }
    }
}
