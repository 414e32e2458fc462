package ir.renmeto.mafatih;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import ir.renmeto.mafatih.help.Faraz;
import ir.renmeto.mafatih.help.FavDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the parts saved as favourites on the reading screen, each with its doa's title and number.
 */
public class FavPartsActivity extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_doa);

        FavDatabase favdb = new FavDatabase(this);
        favdb.open();
        ArrayList<Faraz> faves = favdb.getAllFaves();
        favdb.close();

        ListView list1 = findViewById(R.id.listView1);
        list1.setAdapter(new FarazAdapter(this, R.layout.fav_listitem, faves));
    }


    private class FarazAdapter extends ArrayAdapter<Faraz>
    {
        List<Faraz> objects;

        public FarazAdapter(Context context, int resource, List<Faraz> objects)
        {
            super(context, resource, objects);
            this.objects = objects;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            LayoutInflater inflater = (LayoutInflater)getSystemService( LAYOUT_INFLATER_SERVICE );
            View row = inflater.inflate(R.layout.fav_listitem, parent, false);

            Faraz faraz = objects.get(position);
            ((TextView) row.findViewById(R.id.textView1)).setText(faraz.getTextAr());
            ((TextView) row.findViewById(R.id.textView2)).setText(faraz.getTextFa());
            ((TextView) row.findViewById(R.id.textView3)).setText(faraz.getDoaTitle() + " - " + faraz.getDoaTitleNum());
            return row;
        }
    }
}
