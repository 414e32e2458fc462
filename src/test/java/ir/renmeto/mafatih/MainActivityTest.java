package ir.renmeto.mafatih;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The row view that the list's adapter builds at this position. */
    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView1);
        return list.getAdapter().getView(position, null, list);
    }

    static int rows(Activity activity) {
        return ((ListView) activity.findViewById(R.id.listView1)).getAdapter().getCount();
    }

    /** Taps a list row and returns the intent that the tap started. */
    static Intent tapRow(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listView1);
        list.performItemClick(row(activity, position), position, list.getItemIdAtPosition(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the activity that the main screen's tap on this row starts. */
    DoaContActivity openDoa(int position) {
        return Robolectric.buildActivity(DoaContActivity.class, tapRow(main, position)).setup().get();
    }

    Intent press(int buttonId) {
        main.findViewById(buttonId).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void startListsTheDoasUpTo54AndATapOpensTheRow() {
        assertEquals(4, rows(main));
        assertEquals("دعای ۷", text(row(main, 1), R.id.textView1));
        assertEquals(View.GONE, row(main, 1).findViewById(R.id.favIcon).getVisibility());
        Intent intent = tapRow(main, 1);
        assertEquals(DoaContActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("doa_nom", 0));
        assertNull(intent.getStringExtra("srch_text"));
    }

    @Test
    public void persianSearchFindsArabicLettersAndTheDoaOpensAtTheTermInRed() {
        ((EditText) main.findViewById(R.id.srchText)).setText("کریم");
        main.findViewById(R.id.btnSearch).performClick();
        assertEquals(1, rows(main));
        DoaContActivity doa = openDoa(0);
        assertEquals(7, doa.doa_id);
        assertEquals("کریم", doa.srch_text);
        // "کریم" is first in part 1, not part 0.
        assertEquals(1, doa.listSearchPosition);
        TextView farsi = row(doa, 1).findViewById(R.id.textView2);
        android.text.Spanned spanned = (android.text.Spanned) farsi.getText();
        android.text.style.ForegroundColorSpan[] red =
                spanned.getSpans(0, spanned.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(0xFFFF0000, red[0].getForegroundColor());
        assertEquals("کریم", spanned.subSequence(spanned.getSpanStart(red[0]), spanned.getSpanEnd(red[0])).toString());
    }

    @Test
    public void aDoaMarkedFavouriteIsTheOnlyFavouriteUntilUnmarked() {
        DoaContActivity doa = openDoa(2);
        doa.toolbar3.getMenu().performIdentifierAction(R.id.action_fav, 0);
        assertEquals(main.getString(R.string.fav_on), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_action_fav_on,
                shadowOf(doa.toolbar3.getMenu().findItem(R.id.action_fav).getIcon()).getCreatedFromResId());

        main.findViewById(R.id.btnFaves).performClick();
        assertEquals(1, rows(main));
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.favIcon).getVisibility());
        assertEquals(12, tapRow(main, 0).getIntExtra("doa_nom", 0));

        doa.toolbar3.getMenu().performIdentifierAction(R.id.action_fav, 0);
        assertEquals(main.getString(R.string.fav_off), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_action_fav_off,
                shadowOf(doa.toolbar3.getMenu().findItem(R.id.action_fav).getIcon()).getCreatedFromResId());
        main.findViewById(R.id.btnFaves).performClick();
        assertEquals(0, rows(main));
    }

    @Test
    public void aPartSavedOnTheReadingScreenShowsInTheFavouritePartsUntilUnchecked() {
        DoaContActivity doa = openDoa(1);
        ((CheckBox) row(doa, 2).findViewById(R.id.favCheck)).setChecked(true);
        assertEquals(main.getString(R.string.fav_on), ShadowToast.getTextOfLatestToast());

        Intent intent = press(R.id.btnFavParts);
        assertEquals(FavPartsActivity.class.getName(), intent.getComponent().getClassName());
        FavPartsActivity faves = Robolectric.buildActivity(FavPartsActivity.class, intent).setup().get();
        assertEquals(1, rows(faves));
        assertEquals("انت الكريم الذي لا يبخل", text(row(faves, 0), R.id.textView1));
        assertEquals("تویی کریمی که بخل نمی‌ورزد", text(row(faves, 0), R.id.textView2));
        assertEquals("دعای ۷ - در هنگام سختی", text(row(faves, 0), R.id.textView3));

        CheckBox again = row(openDoa(1), 2).findViewById(R.id.favCheck);
        assertTrue(again.isChecked());
        again.setChecked(false);
        assertEquals(0, rows(Robolectric.buildActivity(FavPartsActivity.class, press(R.id.btnFavParts)).setup().get()));
    }

    @Test
    public void theOtherButtonsStartTheirScreens() {
        assertEquals(DoaGhMaroofActivity.class.getName(), press(R.id.btnGhMaroof).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), press(R.id.btnAbout).getComponent().getClassName());
        assertEquals(DonateActivity.class.getName(), press(R.id.btnDonate).getComponent().getClassName());
    }
}
