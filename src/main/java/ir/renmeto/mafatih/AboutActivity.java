/*
 * Shows the about screen: it joins every entry of the about_texts string array into one string and
 * puts it in a single text view.
 */
package ir.renmeto.mafatih;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ir.renmeto.mafatih.help.MainTextView1;

public class AboutActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        MainTextView1 text = findViewById(R.id.about_text1);
        String[] about_texts = getResources().getStringArray(R.array.about_texts);
        String s = "";
        for ( int i = 0 ; i < about_texts.length ; i++ ){
            // Each entry, the first one too, gets two leading newlines, so the text starts with a
            // blank gap.
            s += "\n\n"+about_texts[i];
        }
        text.setText(s);

    }
}
