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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.renmeto.mafatih.help.AppDatabase;
import ir.renmeto.mafatih.help.DoaList;

import java.util.List;

/**
 * The launcher. Lists the doa titles, or the hits of a search, or the favourite doas; a tap opens
 * DoaContActivity with the item's id under "doa_nom" and the searched text under "srch_text".
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    AppDatabase db;
    ListView list1;
    EditText srch_field;
    // Null unless the list shows search hits.
    String srch_text;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        db = new AppDatabase(this);
        srch_field = findViewById(R.id.srchText);
        list1 = findViewById(R.id.listView1);
        list1.setOnItemClickListener(this);

        db.open();
        showTitles(db.readAllTitles());
        db.close();
    }

    private void showTitles(List<DoaList> titles)
    {
        list1.setAdapter(new TitleAdapter(this, R.layout.doatitle_listitem, titles));
    }

    public void onMainButtonClicked(View view)
    {
        switch ( view.getId() ){
            case R.id.btnSearch:
                srch_text = srch_field.getText().toString();
                db.open();
                showTitles(db.SearchDoa(srch_text));
                db.close();
                break;
            case R.id.btnFaves:
                srch_text = null;
                db.open();
                showTitles(db.readAllFaves());
                db.close();
                break;
            case R.id.btnFavParts:
                startActivity(new Intent(this, FavPartsActivity.class));
                break;
            case R.id.btnGhMaroof:
                startActivity(new Intent(this, DoaGhMaroofActivity.class));
                break;
            case R.id.btnAbout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btnDonate:
                startActivity(new Intent(this, DonateActivity.class));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent(MainActivity.this, DoaContActivity.class);
        intent.putExtra("doa_nom", ((DoaList)parent.getItemAtPosition(position)).getId());
        intent.putExtra("srch_text", srch_text);
        startActivity(intent);
    }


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
            View row = inflater.inflate(R.layout.doatitle_listitem, parent, false);

            TextView title = row.findViewById(R.id.textView1);
            TextView title_nom = row.findViewById(R.id.textView2);
            title.setText(objects.get(position).getTitle());
            title_nom.setText(objects.get(position).getTitleNo());

            ImageView fav_icon = row.findViewById(R.id.favIcon);
            fav_icon.setVisibility(objects.get(position).getFav() == 1 ? View.VISIBLE : View.GONE);

            return row;
        }
    }
}
