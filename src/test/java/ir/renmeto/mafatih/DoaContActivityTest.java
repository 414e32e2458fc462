package ir.renmeto.mafatih;

import static ir.renmeto.mafatih.MainActivityTest.row;
import static ir.renmeto.mafatih.MainActivityTest.rows;
import static ir.renmeto.mafatih.MainActivityTest.tapRow;
import static ir.renmeto.mafatih.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoaContActivityTest {
    DoaContActivity doa;

    @Before
    public void openDoa7() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        doa = Robolectric.buildActivity(DoaContActivity.class, tapRow(main, 1)).setup().get();
    }

    void tap(int actionId) {
        doa.toolbar3.getMenu().performIdentifierAction(actionId, 0);
    }

    @Test
    public void showsOneRowAPartAndTheWholeTextInWholeMode() {
        assertEquals("در هنگام سختی", ((TextView) doa.findViewById(R.id.content_title)).getText().toString());
        assertEquals(3, rows(doa));
        assertEquals("يا كريم يا رحيم", text(row(doa, 1), R.id.textView1));
        assertEquals("ای کریم، ای مهربان", text(row(doa, 1), R.id.textView2));

        tap(R.id.action_show_total);
        assertEquals(1, rows(doa));
        String comma = doa.getString(R.string.farsi_camma);
        assertEquals("يا من تحل به عقد المكاره" + comma + "يا كريم يا رحيم" + comma + "انت الكريم الذي لا يبخل",
                text(row(doa, 0), R.id.textView1));
        assertFalse(text(row(doa, 0), R.id.textView2).contains("%"));
        assertEquals(View.GONE, row(doa, 0).findViewById(R.id.favCheck).getVisibility());

        tap(R.id.action_show_total);
        assertEquals(3, rows(doa));
        assertEquals(View.VISIBLE, row(doa, 0).findViewById(R.id.favCheck).getVisibility());
    }

    @Test
    public void translationHidesAndShows() {
        tap(R.id.action_hide_translate);
        assertEquals(View.INVISIBLE, row(doa, 0).findViewById(R.id.textView2).getVisibility());
        tap(R.id.action_hide_translate);
        assertEquals(View.VISIBLE, row(doa, 0).findViewById(R.id.textView2).getVisibility());
    }

    @Test
    public void fontGrowsAndShrinksWithinItsBounds() {
        TextView arabic = row(doa, 0).findViewById(R.id.textView1);
        float sp = arabic.getTextSize() / 18;
        tap(R.id.action_font_small);
        assertEquals(18 * sp, ((TextView) row(doa, 0).findViewById(R.id.textView1)).getTextSize(), 0.01);
        tap(R.id.action_font_big);
        assertEquals(19 * sp, ((TextView) row(doa, 0).findViewById(R.id.textView1)).getTextSize(), 0.01);
        doa.preferences.edit().putFloat("fontSize", 49).apply();
        tap(R.id.action_font_big);
        assertEquals(49 * sp, ((TextView) row(doa, 0).findViewById(R.id.textView1)).getTextSize(), 0.01);
    }

    @Test
    public void sharesTheWholeDoaAndOnePart() {
        tap(R.id.action_share_all);
        Intent all = shadowOf(doa).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, all.getAction());
        assertEquals("يا من تحل به عقد المكاره\nيا كريم يا رحيم\nانت الكريم الذي لا يبخل\n\n\n"
                        + "ای آنکه گره‌های ناخوشی به او گشوده می‌شود\nای کریم، ای مهربان\nتویی کریمی که بخل نمی‌ورزد",
                all.getStringExtra(Intent.EXTRA_TEXT));

        row(doa, 1).findViewById(R.id.BtnShare).performClick();
        Intent part = shadowOf(doa).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, part.getAction());
        assertEquals("يا كريم يا رحيم\nای کریم، ای مهربان\n" + doa.getString(R.string.app_name) + "\nدعای ۷ - در هنگام سختی",
                part.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void commentaryOpensForTheSameDoa() {
        tap(R.id.action_sharh);
        Intent intent = shadowOf(doa).getNextStartedActivity();
        assertEquals(SharhDoaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("doa_nom", 0));
    }
}
