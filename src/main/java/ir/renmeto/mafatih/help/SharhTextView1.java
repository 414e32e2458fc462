/*
 * TextView that applies the iransans font and a text size taken from the default shared
 * preferences. Every constructor goes through init, which stores the context and preferences
 * before calling setSize.
 */
package ir.renmeto.mafatih.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class SharhTextView1 extends TextView
{
    SharedPreferences preferences;
    Context context;
    public SharhTextView1(Context context, AttributeSet attrs)
    {
        super(context, attrs);
init(context);
    }
    public SharhTextView1(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }
    public SharhTextView1(Context context)
    {
        super(context);
        init(context);
    }

    public void init(Context context){
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/iransans.ttf");
        this.setTypeface(font);
        this.context=context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        setSize();

    }

    public void setSize(){
       // Reads the size in sp from the sharh_fontSize key and falls back to 18 when it is unset.
       // Nothing listens for changes, so setSize must be called again to apply a new value.
       float size = preferences.getFloat("sharh_fontSize",18);
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
    }
}
