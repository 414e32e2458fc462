/*
 * TextView that, from each of its three constructors, applies the asset font
 * fonts/arabicNeirizi.ttf and a text size in sp read from the default SharedPreferences key
 * "fontSize", with 18 as the default.
 */
package ir.renmeto.mafatih.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class DoaTextView1 extends TextView {

    Context context;
    SharedPreferences preferences;

    public DoaTextView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DoaTextView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public DoaTextView1(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        // Every instance loads the font from assets again. createFromAsset throws if the file is
        // missing.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/arabicNeirizi.ttf");
        setTypeface(font);
        this.context = context;
        // Must be assigned before setSize, which reads preferences.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        setSize();
    }

    /**
     * Reads the preference on every call, so calling it again after fontSize changes resizes an
     * existing view. A stored value that is not a float makes getFloat throw ClassCastException.
     */
    public void setSize() {
        float size = preferences.getFloat("fontSize", 18);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
