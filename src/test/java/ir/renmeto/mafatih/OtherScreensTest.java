package ir.renmeto.mafatih;

import static ir.renmeto.mafatih.MainActivityTest.row;
import static ir.renmeto.mafatih.MainActivityTest.rows;
import static ir.renmeto.mafatih.MainActivityTest.tapRow;
import static ir.renmeto.mafatih.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    <T extends android.app.Activity> T open(Class<T> type, int buttonId) {
        main.findViewById(buttonId).performClick();
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aboutShowsEveryTextAfterABlankGap() {
        AboutActivity about = open(AboutActivity.class, R.id.btnAbout);
        String[] texts = main.getResources().getStringArray(R.array.about_texts);
        assertEquals("\n\n" + texts[0] + "\n\n" + texts[1],
                ((TextView) about.findViewById(R.id.about_text1)).getText().toString());
    }

    @Test
    public void ghorarAndMaroofListsTheRowsAbove54AndATapOpensTheirCommentary() {
        DoaGhMaroofActivity list = open(DoaGhMaroofActivity.class, R.id.btnGhMaroof);
        assertEquals(2, rows(list));
        assertEquals("معروف ۱", text(row(list, 1), R.id.textView1));
        Intent intent = tapRow(list, 1);
        assertEquals(SharhDoaActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(56, intent.getIntExtra("doa_nom", 0));
    }

    @Test
    public void commentaryShowsTheTextAndItsFontActionsStopAtTheBounds() {
        DoaGhMaroofActivity list = open(DoaGhMaroofActivity.class, R.id.btnGhMaroof);
        SharhDoaActivity sharh = Robolectric.buildActivity(SharhDoaActivity.class, tapRow(list, 0)).setup().get();
        TextView text = sharh.findViewById(R.id.sharh_text);
        assertEquals("شرح غرر ۱: سخنی کوتاه در دانش.", text.getText().toString());
        assertEquals("غرر ۱", ((TextView) sharh.findViewById(R.id.content_title)).getText().toString());

        float sp = text.getTextSize() / 18;
        shadowOf(sharh).clickMenuItem(R.id.action_font_small);
        assertEquals(18 * sp, text.getTextSize(), 0.01);
        shadowOf(sharh).clickMenuItem(R.id.action_font_big);
        assertEquals(19 * sp, text.getTextSize(), 0.01);
        sharh.preferences.edit().putFloat("sharh_fontSize", 49).apply();
        shadowOf(sharh).clickMenuItem(R.id.action_font_big);
        assertEquals(49 * sp, text.getTextSize(), 0.01);
        shadowOf(sharh).clickMenuItem(R.id.action_font_small);
        assertEquals(48 * sp, text.getTextSize(), 0.01);
    }
}
