/*
 * Lists the titles returned by readAllTitlesGh, each row showing a title and its number with the
 * favorite icon hidden. Tapping a row opens SharhDoaActivity with that row's id.
 */
package ir.renmeto.mafatih;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.renmeto.mafatih.help.AppDatabase;
import ir.renmeto.mafatih.help.DoaList;

import java.util.ArrayList;
import java.util.List;

public class DoaGhMaroofActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    AppDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_doa);


        db = new AppDatabase(this);

        ListView list1 = findViewById(R.id.listView1);

        // The database is opened only for this single read and closed before the adapter is built.
        db.open();
        ArrayList<DoaList> titles = db.readAllTitlesGh();
        db.close();

        TitleAdapter adapter = new TitleAdapter( this,R.layout.doatitle_listitem,titles);

        list1.setAdapter(adapter);
        list1.setOnItemClickListener(this);



    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(DoaGhMaroofActivity.this,SharhDoaActivity.class);
        // The id goes under the key "doa_nom", the key SharhDoaActivity is also given from the
        // prayer screen.
        intent.putExtra("doa_nom",((DoaList)parent.getItemAtPosition(position)).getId());
        startActivity(intent);


    }


    /**
     * Keeps its own reference to the list so getView can read the title fields directly.
     */
    private class TitleAdapter extends ArrayAdapter<DoaList>
    {

        List<DoaList> objects;

        public TitleAdapter(Context context, int resource, List<DoaList> objects)
        {
            super(context, resource, objects);

            this.objects = objects;
        }


        @NonNull
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {

            LayoutInflater inflater = (LayoutInflater)getSystemService( LAYOUT_INFLATER_SERVICE );
            // A new row is inflated on every call; convertView is not reused.
            View row=inflater.inflate(R.layout.doatitle_listitem, parent, false);

            TextView title = row.findViewById(R.id.textView1);
            TextView title_nom = row.findViewById(R.id.textView2);

            title.setText(objects.get(position).getTitle());
            title_nom.setText(objects.get(position).getTitleNo());

            ImageView fav_icon = row.findViewById(R.id.favIcon);
            // These rows never show a favorite state, so the icon is removed from the layout.
            fav_icon.setVisibility(View.GONE);

            return row;
        }

    }


}
