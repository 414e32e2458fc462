/*
 * Shows one prayer loaded from AppDatabase by id as a list of Arabic and Farsi part pairs, and
 * plays its mp3 from external storage, offering to download it when the file is missing. onCreate
 * reads the intent extras, builds the zero-padded file name, loads the record and builds the list
 * through showPartPart, then calls initMedia. If the file is missing, initMedia shows a dialog
 * whose yes button starts downMp3, and a successful download calls initMedia again. The
 * preferences "translate" and "part_part" are shared between the toolbar actions and the adapter's
 * getView. A Handler loop refreshes the seek bar every 500 ms until onBackPressed or onDestroy
 * removes it.
 */
package ir.renmeto.mafatih;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ir.renmeto.mafatih.help.AppDatabase;
import ir.renmeto.mafatih.help.DoaText;
import ir.renmeto.mafatih.help.DoaTextView1;
import ir.renmeto.mafatih.help.EvenlyDistributedToolbar;
import ir.renmeto.mafatih.help.FavDatabase;
import ir.renmeto.mafatih.help.MainTextView1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DoaContActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener
{

    EvenlyDistributedToolbar toolbar3;
    AppDatabase db;
    SharedPreferences preferences;

    /**
     * doa_id holds the int extra keyed "doa_nom"; the doa_nom field is its padded string form,
     * used in file names and the download URL.
     */
    int doa_id;
    String doa_nom, srch_text;
    boolean showTranslate;
    /**
     * Row index of the first Farsi part that contains srch_text; it keeps its earlier value, 0 at
     * first, when no part matches.
     */
    int listSearchPosition;

    DoaText doa;
    DoaAdapter adapter;
    LinearLayout playerLayout;
    /**
     * Full path of this prayer's mp3, for example <external storage>/Sahife/07.mp3; it is shared
     * by initMedia and the download task.
     */
    String AUDIO_PATH;

    MediaPlayer mediaPlayer;
    SeekBar seek_bar;
    Handler seekHandler = new Handler();
    /**
     * seekUpdating reposts this runnable, so the loop runs until removeCallbacks(run) is called.
     */
    Runnable run = new Runnable() {
        @Override
        public void run()
        {
            seekUpdating();
        }
    };
    FavDatabase favdb;
    /**
     * True only after initMedia has prepared the player from an existing file; the play action
     * reads it.
     */
    boolean mediaExist =false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doa_cont);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);


        // getExtras() must be non-null; a missing srch_text gives null, and null or "" means no
        // search highlighting or scrolling.
        doa_id = getIntent().getExtras().getInt("doa_nom");
        srch_text = getIntent().getExtras().getString("srch_text");

        // Pads to at least two digits: 7 becomes "07" and 12 stays "12"; ids of 100 or more give
        // three digits.
        if ( doa_id < 10 ){
            doa_nom = "0"+doa_id;
        }else{
            doa_nom = doa_id+"";
        }

        String initPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Sahife/";
        File directory =new File(initPath);
        // mkdirs returns false when the folder already exists; the result is ignored, and the
        // later file write fails if the folder could not be made.
        directory.mkdirs();
        AUDIO_PATH = initPath+doa_nom+".mp3";


        showTranslate = preferences.getBoolean("translate",true);
        playerLayout = findViewById(R.id.playerScreen);
        // Stays hidden until playback starts; onCompletion and the dialog's no button hide it
        // again.
        playerLayout.setVisibility(View.GONE);
        db = new AppDatabase(this);
        favdb = new FavDatabase(this);


        db.open();
        doa = db.readDoa(doa_id);
        db.close();

        MainTextView1 text_title = findViewById(R.id.content_title);
        text_title.setText(doa.getTitleNo());


        // Defaults to part mode, one row per '%'-separated part.
        showPartPart(preferences.getBoolean("part_part",true));


        toolbar3 = findViewById(R.id.toolbar3);
        toolbar3.inflateMenu(R.menu.menu_doa_toolbar2);
        toolbar3.setOnMenuItemClickListener(this);


        // A fav value of 0 means not a favorite; any other value shows the "on" icon.
        if ( doa.getFav() ==0 ){
            toolbar3.getMenu().findItem(R.id.action_fav).setIcon(R.drawable.ic_action_fav_off);
        }else{
            toolbar3.getMenu().findItem(R.id.action_fav).setIcon(R.drawable.ic_action_fav_on);
        }


        // The player must exist before initMedia, which resets it; when the file is missing,
        // initMedia shows the download dialog during onCreate.
        mediaPlayer = new MediaPlayer();
        mediaExist = initMedia();

    }



    /**
     * Builds both arrays and installs a new adapter each time it is called. In part mode,
     * splitting on '%' makes one row per part; otherwise each text becomes one row with '%'
     * replaced by the farsi_camma string. The adapter's row count follows doa_ar, and getView
     * reads doa_fa at the same index, so the two texts are expected to hold the same number of '%'
     * separators.
     */
    public void showPartPart(boolean part ){
        String[] doa_ar,doa_fa;
        if ( part ) {
            doa_ar = doa.getTextArabi().split("%");
            doa_fa = doa.getTextFarsi().split("%");
        }else {
            doa_ar = new String[]{doa.getTextArabi().replace("%",getString(R.string.farsi_camma))};
            doa_fa = new String[]{doa.getTextFarsi().replace("%",getString(R.string.farsi_camma))};
        }

        ListView list1 = findViewById(R.id.listView1);
        adapter = new DoaAdapter(this, android.R.layout.simple_list_item_1, doa_ar, doa_fa);
        list1.setAdapter(adapter);


        // Finds the first Farsi part containing the search text and scrolls there; with parts
        // ["a", "b x"] and search "x", row 1 is selected.
        if (srch_text != null && ! srch_text.equals("") ) {
            for ( int i = 0 ; i < doa_fa.length ; i++ ){
                if ( doa_fa[i].contains(srch_text) ){
                    listSearchPosition = i;
                    break;
                }
            }

            list1.setSelection(listSearchPosition);}
    }


    /**
     * Yes starts the download from the arlink string plus doa_nom plus ".mp3", for example arlink
     * + "07.mp3". No hides the player panel. Both buttons dismiss the dialog.
     */
    private void showDownDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_question);

        Button yes_btn = dialog.findViewById(R.id.yesBtn);
        yes_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                new downMp3().execute(getString(R.string.arlink)+doa_nom+".mp3");
            }
        });
        Button no_btn = dialog.findViewById(R.id.noBtn);
        no_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                playerLayout.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });

        dialog.show();
    }





    /**
     * Progress and max are both in milliseconds, since initMedia sets the max from getDuration.
     * The method schedules its own next run 500 ms later.
     */
    public void seekUpdating(){
        seek_bar.setProgress(mediaPlayer.getCurrentPosition());
        seekHandler.postDelayed( run , 500 );
    }


    @Override
    public void onBackPressed()
    {

        if (mediaPlayer.isPlaying() ){
            mediaPlayer.stop();
        }
        // The loop is removed before release, so run never reads the position of a released
        // player.
        seekHandler.removeCallbacks(run);
        mediaPlayer.release();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        // Also reached without Back, e.g. on rotation, so the 500 ms loop stops and the player is
        // released here too.
        seekHandler.removeCallbacks(run);
        mediaPlayer.release();
        super.onDestroy();
    }


    /**
     * Every branch returns true, so each toolbar click counts as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        switch ( item.getItemId() ){

            case R.id.action_play:

                // While playing, the button pauses and shows the play_on icon. Otherwise it starts
                // playback only if media is prepared.
                if ( mediaPlayer.isPlaying() ){
                    mediaPlayer.pause();
                    toolbar3.getMenu().findItem(R.id.action_play).setIcon(R.drawable.ic_action_play_on);

                }else {
                    if ( mediaExist ) {
                        mediaPlayer.start();
                        playerLayout.setVisibility(View.VISIBLE);
                        toolbar3.getMenu().findItem(R.id.action_play).setIcon(R.drawable.ic_action_play_off);
                    }else {
                        // When the file is missing, initMedia shows the download dialog; after a
                        // successful download, onPostExecute sets mediaExist.
                        initMedia();
                    }
                }

                break;
            case R.id.action_font_big:
                adapter.IncreaseFontSize();
                break;

            case R.id.action_font_small:
                adapter.DecreaseFontSize();
                break;

            case R.id.action_share_all:
                Intent sendIntent = new Intent( Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Arabic text, three newlines, then the Farsi text, with each '%' separator turned
                // into a line break.
                String text = doa.getTextArabi()+"\n\n\n"+ doa.getTextFarsi();
                text = text.replace("%","\n");
                sendIntent.putExtra(Intent.EXTRA_TEXT,text);
                startActivity(sendIntent);
                break;

            case R.id.action_fav:
                // The database row and the in-memory doa are updated together, so the next toggle
                // and the icon read the same state.
                if ( doa.getFav() == 0 ){
                    db.open();
                    db.setFav(doa.getId(),1);

                    doa.setFav(1);
                    db.close();

                    toolbar3.getMenu().findItem(R.id.action_fav).setIcon(R.drawable.ic_action_fav_on);
                    Toast.makeText(this,R.string.fav_on,Toast.LENGTH_SHORT).show();

                }else {
                    db.open();
                    db.setFav(doa.getId(),0);
                    db.close();

                    doa.setFav(0);
                    toolbar3.getMenu().findItem(R.id.action_fav).setIcon(R.drawable.ic_action_fav_off);
                    Toast.makeText(this,R.string.fav_off,Toast.LENGTH_SHORT).show();

                }

                break;

            case R.id.action_hide_translate:

                // Flips the stored flag and copies it into showTranslate, which getView reads.
                // notifyDataSetInvalidated then redraws every row.
                if ( preferences.getBoolean("translate",true) ){
                    preferences.edit().putBoolean("translate",false).apply();
                }else {
                    preferences.edit().putBoolean("translate",true).apply();
                }
                showTranslate = preferences.getBoolean("translate",true);
                adapter.notifyDataSetInvalidated();
                break;
            case R.id.action_show_total:

                if ( preferences.getBoolean("part_part",true) ){
                    preferences.edit().putBoolean("part_part",false).apply();
                }else {
                    preferences.edit().putBoolean("part_part",true).apply();
                }
                // showPartPart sets a new adapter on the list and reassigns the adapter field, so
                // the notify call below acts on the new adapter. getView also reads part_part to
                // show or hide each row's favorite checkbox.
                showPartPart(preferences.getBoolean("part_part",true));

                adapter.notifyDataSetInvalidated();


                break;

            case R.id.action_sharh:
                Intent intent = new Intent(DoaContActivity.this,SharhDoaActivity.class);
                // SharhDoaActivity receives the same numeric id under the key "doa_nom".
                intent.putExtra("doa_nom",doa_id);
                startActivity(intent);
                break;
        }

        return true;
    }



    /**
     * One row per entry of doa_ar. Each row is inflated fresh because convertView is not reused,
     * and each row queries FavDatabase for its favorite state.
     */
    private class DoaAdapter extends ArrayAdapter<String>
    {

        String[] doa_ar,doa_fa;

        public DoaAdapter(Context context, int resource, String[] doa_ar,String[] doa_fa)
        {
            super(context, resource, doa_ar);
            this.doa_ar = doa_ar;
            this.doa_fa = doa_fa;

        }

        @NonNull
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {

            LayoutInflater inflater = (LayoutInflater)getSystemService( LAYOUT_INFLATER_SERVICE );
            View row=inflater.inflate(R.layout.doa_listitem, parent, false);

            // Favorite key "<doa id>-<row>", for example "5-3" for row 3 of prayer 5. It only
            // names a part in part mode, which is why the checkbox is hidden in whole mode.
            final String fav_index = doa.getId()+"-"+position;
            favdb.open();
            boolean status = favdb.isFav(fav_index);
            favdb.close();
            CheckBox fav_status = row.findViewById(R.id.favCheck);

            // The checked state is set before the listener is attached, so restoring it does not
            // call createEntry or delFav.
            if ( status ){
                 fav_status.setChecked(true);
            }else {
                fav_status.setChecked(false);
            }

            fav_status.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
                {
                    favdb.open();
                    if ( isChecked ){
                        // Stores the Arabic and Farsi text of this part with the prayer's title
                        // and number under the row's key.
                        favdb.createEntry(doa_ar[position],doa_fa[position],fav_index,doa.getTitle(),doa.getTitleNo());
                        Toast.makeText(DoaContActivity.this,R.string.fav_on,Toast.LENGTH_SHORT).show();
                    }else {
                        favdb.delFav(fav_index);
                        Toast.makeText(DoaContActivity.this,R.string.fav_off,Toast.LENGTH_SHORT).show();
                    }
                    favdb.close();
                }
            });



            if ( preferences.getBoolean("part_part",true) ){
                fav_status.setVisibility(View.VISIBLE);
            }else {
                fav_status.setVisibility(View.GONE);
            }

            DoaTextView1 ar = row.findViewById(R.id.textView1);
            TextView fa = row.findViewById(R.id.textView2);

            ar.setText(doa_ar[position]);

            if ( showTranslate ) {
                fa.setVisibility(View.VISIBLE);
                fa.setText(doa_fa[position]);
            }else {
                // INVISIBLE rather than GONE, so the row keeps the Farsi line's space.
                fa.setVisibility(View.INVISIBLE);
            }

            // A search overrides the hidden-translation setting: the Farsi part is always shown,
            // with each match wrapped in a red font tag. Pattern.quote makes the search text match
            // literally, and quoteReplacement keeps a '$' or '\' in it literal. Newlines become
            // <br> because HTML would collapse them. For example, "ab" with search "b" becomes
            // "a<font color='red'>b</font>".
            if ( srch_text != null && ! srch_text.equals("") ){
                fa.setVisibility(View.VISIBLE);
                String htmlText = doa_fa[position].replaceAll(Pattern.quote(srch_text),Matcher.quoteReplacement("<font color='red'>"+srch_text+"</font>")).replace("\n","<br>");
                // The flag argument exists from API 24; older versions use the one-argument form.
                if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                    fa.setText(Html.fromHtml(htmlText,Html.FROM_HTML_MODE_COMPACT));
                }else {
                    fa.setText(Html.fromHtml(htmlText));
                }

            }



            ImageView btn_share = row.findViewById(R.id.BtnShare);
            btn_share.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent( Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Shares this part only: Arabic, Farsi, app name, and "title - number", each
                    // on its own line.
                    intent.putExtra(Intent.EXTRA_TEXT,
                            doa_ar[position] +"\n"+doa_fa[position] +"\n"+getString(R.string.app_name) +"\n"
                     +doa.getTitle() +" - " +doa.getTitleNo());

                    startActivity(intent);
                }
            });
            return row;
        }

        /**
         * Starts from the stored size, default 18. At a stored 49 the new value 50 is rejected, so
         * 49 is the largest stored size. The redraw happens even when nothing was stored.
         */
        public void IncreaseFontSize()
        {
            float newSize = preferences.getFloat("fontSize", 18 );
            newSize += 1;
            if ( newSize < 50 )
                // keep the font size below 50
            {
                preferences.edit().putFloat("fontSize", newSize).apply();
            }
            notifyDataSetChanged();
        }

        /**
         * A stored 19 becomes 18; a stored 18 would become 17 and is rejected.
         */
        public void DecreaseFontSize()
        {
            float newSize = preferences.getFloat("fontSize", 18 );
            newSize -= 1;
            if ( newSize >= 18 )
                // set minimum fontsize is 18
            {
                preferences.edit().putFloat("fontSize", newSize).apply();
            }
            notifyDataSetChanged();
        }



    }


    /**
     * If the file exists, it resets and synchronously prepares the player, wires the completion
     * and seek listeners, sizes the seek bar and starts the refresh loop, then returns true. Any
     * exception hides the panel and returns false. If the file is missing, it shows the download
     * dialog and returns false.
     */
    private boolean initMedia(){
        boolean result;
        File file =new File(AUDIO_PATH);
        if ( file.exists()) {
            try {
                // Back to idle, so a retry after a failed prepare can set the source again.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(AUDIO_PATH);
                mediaPlayer.prepare();

                // Completion restores the play icon and hides the panel. The player stays in its
                // completed state, so the next start() plays again from the beginning.
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
                {
                    @Override
                    public void onCompletion(MediaPlayer mp)
                    {
                        toolbar3.getMenu().findItem(R.id.action_play).setIcon(R.drawable.ic_action_play_on);
                        playerLayout.setVisibility(View.GONE);
                    }
                });


                seek_bar = findViewById(R.id.seekBar1);
                seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
                {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
                    {
                        // Only user drags seek, so the loop's own setProgress calls do not feed
                        // back into seekTo. The final position, equal to max, is skipped.
                        if (progress < seekBar.getMax() && fromUser) {
                            mediaPlayer.seekTo(progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar)
                    {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar)
                    {

                    }
                });
                seek_bar.setMax(mediaPlayer.getDuration());
                seekUpdating();
                result = true;

            } catch (Exception e) {
                e.printStackTrace();
                playerLayout.setVisibility(View.GONE);
                result = false;
            }

        }else {
            showDownDialog();
            result = false;
        }

        return result;
    }



    /**
     * Downloads params[0] to AUDIO_PATH on a worker thread. It publishes percent progress as
     * strings to a modal dialog and reloads the player on success. On failure or cancel, it
     * deletes whatever was written.
     */
    private class downMp3 extends AsyncTask<String,String,Boolean>
    {
        Dialog dialog;
        int lengthOfFile;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            dialog = new Dialog(DoaContActivity.this);
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);

            Button cancel_btn = dialog.findViewById(R.id.cancelBtn);
            // Not cancelable, so only the cancel button closes the dialog. cancel(true) interrupts
            // the worker, and onCancelled runs in place of onPostExecute.
            dialog.setCancelable(false);
            cancel_btn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                    cancel(true);
                }
            });
            dialog.show();
        }


        /**
         * True when the system reports any active network, even before it is known to reach the
         * internet.
         */
        private boolean isNetExist(){
            ConnectivityManager cm = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            return  (cm.getActiveNetworkInfo() != null) ;
        }

        /**
         * A DNS lookup that throws UnknownHostException leaves the result false; a successful
         * lookup gives true. This runs inside doInBackground, off the main thread.
         */
        private boolean haveInternet(){
            boolean result = false;
            if (isNetExist()) {
                try {
                    result = !InetAddress.getByName("google.com").equals("");
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        /**
         * Returns the body stream only for HTTP 200, and null for any other status or an
         * IOException. lengthOfFile is the Content-Length, or -1 when the server does not send
         * one.
         */
        private InputStream Connect(String link){
            InputStream inputStream = null;
            try {
                URL url = new URL(link);
                HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
                urlConnection.connect();
                lengthOfFile =  urlConnection.getContentLength();
                if ( urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK ){
                    inputStream = urlConnection.getInputStream();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return inputStream;
        }


        @Override
        protected Boolean doInBackground(String[] params)
        {

            if ( haveInternet() ){
                try {
                    InputStream inputStream = Connect(params[0]);
                    // A non-200 or failed connection ends here, before any file is created.
                    if ( inputStream == null ){
                        return false;
                    }
                    // Creates or overwrites the mp3 at AUDIO_PATH.
                    OutputStream outputStream = new FileOutputStream(AUDIO_PATH);
                    byte[] buffer  = new byte[1024];
                    int dataSize = 0;
                    long total = 0;
                    // read returns -1 at the end of the stream, which ends the loop.
                    while ((dataSize = inputStream.read(buffer)) > 0) {
                        total +=dataSize;
                        // Percent so far; 512000 of 1024000 bytes gives 50. total is a long, so
                        // total * 100 cannot overflow for large files. Without a Content-Length
                        // (-1) no percent is published.
                        if ( lengthOfFile > 0 )
                            publishProgress(""+(int) ((total * 100) / lengthOfFile));
                        outputStream.write(buffer,0,dataSize);
                    }

                    inputStream.close();
                    outputStream.flush();
                    outputStream.close();

                    return true;

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Reached when there is no internet or an IOException occurs; onPostExecute then
            // deletes any partial file.
            return false;
        }

        @Override
        protected void onProgressUpdate(String[] values)
        {
            super.onProgressUpdate(values);
            ProgressBar pb = dialog.findViewById(R.id.pb);
            // values[0] is the percent string from doInBackground; 50 shows as "downloading  :
            // 50/100".
            pb.setProgress(Integer.parseInt(values[0]));
            MainTextView1 textView1 = dialog.findViewById(R.id.text1);
            textView1.setText(getString(R.string.downloading)+"  :  "+values[0]+"/100");
        }

        @Override
        protected void onPostExecute(Boolean downloaded)
        {
            super.onPostExecute(downloaded);
            dialog.dismiss();
            if ( downloaded ){

                // Loads the new file into the player without starting it; the play action starts
                // playback.
                mediaExist = initMedia();

                Toast.makeText(DoaContActivity.this, R.string.download_ok, Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(DoaContActivity.this, R.string.download_fail, Toast.LENGTH_SHORT).show();

                // Removes a partial or empty file, so the next initMedia sees it as missing and
                // offers the download again.
                File file = new File(AUDIO_PATH);
                if ( file.exists() ){
                    file.delete();
                }
            }

        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // Deletes the partly written file after a cancel.
            File file = new File(AUDIO_PATH);
            if ( file.exists() ){
                file.delete();
            }
        }
    }


}
