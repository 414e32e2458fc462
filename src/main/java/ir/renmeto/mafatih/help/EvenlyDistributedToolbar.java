package ir.renmeto.mafatih.help;

import android.content.Context;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Toolbar whose menu items share its whole width in equal slots, in the menu's own order.
 */
public class EvenlyDistributedToolbar extends Toolbar
{
    public EvenlyDistributedToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        for ( int i = 0 ; i < getChildCount() ; i++ ){
            if ( getChildAt(i) instanceof ActionMenuView ){
                ViewGroup menu = (ViewGroup) getChildAt(i);
                int count = menu.getChildCount();
                if ( count == 0 ){
                    return;
                }
                menu.layout(0, menu.getTop(), r - l, menu.getBottom());
                int slot = (r - l) / count;
                boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                for ( int j = 0 ; j < count ; j++ ){
                    View item = menu.getChildAt(j);
                    int left = (rtl ? count - 1 - j : j) * slot;
                    item.measure(MeasureSpec.makeMeasureSpec(slot, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(item.getMeasuredHeight(), MeasureSpec.EXACTLY));
                    item.layout(left, item.getTop(), left + slot, item.getBottom());
                }
            }
        }
    }
}
