/*
 * TextView whose three constructors each load the font1 asset and apply it, so the font is set
 * whether the view is inflated from a layout or built in code. Each instance reads the asset
 * again, and no Typeface is shared between views.
 */
package ir.renmeto.mafatih.help;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MainTextView1 extends TextView
{
    public MainTextView1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        this.setTypeface(font1);
    }

    public MainTextView1(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        this.setTypeface(font1);
    }

    public MainTextView1(Context context)
    {
        super(context);
        Typeface font1 = Typeface.createFromAsset(context.getAssets(), "fonts/font1.ttf");
        this.setTypeface(font1);
    }
}
