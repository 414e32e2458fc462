/*
 * Button that loads the iransans font asset and applies it when inflated from XML, reading the
 * asset again for each instance.
 */
package ir.renmeto.mafatih.help;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class MainButton extends Button
{
    public MainButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/iransans.ttf");
        this.setTypeface(font);
    }
}
