/*
 * TextView whose three constructors each load the font2 asset and apply it, so the font is set
 * whether the view is inflated from a layout or built in code. Each instance reads the asset
 * again, and no Typeface is shared between views.
 */
package ir.renmeto.mafatih.help;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MainTextView2 extends TextView
{
    public MainTextView2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf");
        this.setTypeface(font2);
    }

    public MainTextView2(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf");
        this.setTypeface(font2);
    }

    public MainTextView2(Context context)
    {
        super(context);
        Typeface font2 = Typeface.createFromAsset(context.getAssets(), "fonts/font2.ttf");
        this.setTypeface(font2);
    }
}
