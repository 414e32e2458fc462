package ir.renmeto.mafatih;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import ir.renmeto.mafatih.help.AppDatabase;
import ir.renmeto.mafatih.help.DoaText;
import ir.renmeto.mafatih.help.MainTextView1;
import ir.renmeto.mafatih.help.SharhTextView1;

/**
 * Shows the title and commentary of the doa whose id comes in the int extra "doa_nom". The font
 * actions change the "sharh_fontSize" preference that SharhTextView1 reads.
 */
public class SharhDoaActivity extends AppCompatActivity
{
    SharedPreferences preferences;
    SharhTextView1 text_sharh;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharh);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        AppDatabase db = new AppDatabase(this);
        db.open();
        DoaText doa = db.readDoa(getIntent().getExtras().getInt("doa_nom"));
        db.close();

        MainTextView1 text_title = findViewById(R.id.content_title);
        text_title.setText(doa.getTitle());
        text_sharh = findViewById(R.id.sharh_text);
        text_sharh.setText(doa.getTextSharh());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_sharh, menu);
        return true;
    }

    /**
     * The same steps and bounds as the reading screen: 1 sp a tap, from 18 up to 49.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        float newSize = preferences.getFloat("sharh_fontSize", 18);
        switch ( item.getItemId() ){
            case R.id.action_font_big:
                newSize += 1;
                if ( newSize < 50 ){
                    preferences.edit().putFloat("sharh_fontSize", newSize).apply();
                }
                break;
            case R.id.action_font_small:
                newSize -= 1;
                if ( newSize >= 18 ){
                    preferences.edit().putFloat("sharh_fontSize", newSize).apply();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        text_sharh.setSize();
        return true;
    }
}
