/*
 * A white TextView used as a section header, sized from dimension resources and wide enough for
 * one letter plus side padding on both sides. It copies the layout direction of the view passed in
 * and hides itself when given an empty title.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miralor.mopen.app.R;

public class SectionHeaderView extends TextView {
    public SectionHeaderView(Context context, AttributeSet attrs, View view) {
        super(context, attrs);

        setBackgroundColor(getResources().getColor(android.R.color.white));
        setTextAppearance(getContext(), R.style.SectionHeaderStyle);
        float headerHeight = getResources().getDimension(R.dimen.len_90);
        float sidePadding = getResources().getDimension(R.dimen.len_48);
        // The width fits one "A" in the header style plus sidePadding on each side. The style is
        // applied first so that measureText uses its text size.
        float width = getPaint().measureText("A") + sidePadding * 2;
        setLayoutParams(new LinearLayout.LayoutParams((int) width, (int) headerHeight));
        setLayoutDirection(view.getLayoutDirection());
        setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // Adds sidePadding to the start padding from the style. Relative padding is used so that
        // the start side follows the copied layout direction.
        int start = (int) (sidePadding + getPaddingStart());
        setPaddingRelative(start, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }

    public void setSectionHeaderTitle(String titleText) {
        if (TextUtils.isEmpty(titleText)) {
            setVisibility(GONE);
        } else {
            setText(titleText);
            setVisibility(VISIBLE);
        }
    }
}
