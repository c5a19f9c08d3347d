/*
 * Builds home index blocks in code: a vertical container holding a body of one title view above
 * one section of inflated rows. titleType picks the title layout and contentType the section
 * layout, with count repeating the row layout for types 2 and 3. Every view is created from the
 * application instance rather than an activity.
 */
package apollo.uc.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelneto.apollo_home.R;
import com.pelneto.core.service_component.application.AndroidApplication;

public class IndexLayoutFactory {
    public static LinearLayout createIndexLayout(final int titleType, final int contentType, final int count) {
        LinearLayout linearLayout = new LinearLayout(AndroidApplication.getInstance());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // The body fills the width and wraps its height; the outer container keeps default layout
        // params.
        LinearLayout body = new LinearLayout(AndroidApplication.getInstance());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setLayoutParams(params);
        body.addView((ViewGroup) createTitleView(titleType));
        body.addView((ViewGroup) createIndexSection(contentType, count));
        linearLayout.addView(body);
        return linearLayout;
    }

    // contentType: 0 not logged in, 1 not verified, 2 own loans, 3 list items
    private static View createIndexSection(final int contentType, final int count) {
        LinearLayout llIndex = new LinearLayout(AndroidApplication.getInstance());
        llIndex.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llIndex.setLayoutParams(params);

        LayoutInflater inflater = LayoutInflater.from(AndroidApplication.getInstance());
        // Any contentType other than 0 to 3 leaves the section empty.
        if(contentType == 0) {
            // Inflating with a null root drops the layout's own root layout_ attributes.
            View view = (ViewGroup) inflater.inflate(R.layout.apollo_home_layout_index_no_login, null);
            llIndex.addView(view);
        } else if(contentType == 1) {
            View view = (ViewGroup) inflater.inflate(R.layout.apollo_home_layout_index_no_ver, null);
            llIndex.addView(view);
        }else if(contentType == 2) {

            // A count of 0 or less adds no rows; a count of 3 adds three copies of the row layout.
            for (int i = 0; i < count; i++) {
                View view = (ViewGroup) inflater.inflate(R.layout.apollo_home_layout_index_mine_loan, null);
                llIndex.addView(view);
            }
        } else if(contentType == 3) {

            for (int i = 0; i < count; i++) {
                View view = (ViewGroup) inflater.inflate(R.layout.apollo_home_layout_index_list_item, null);
                llIndex.addView(view);
            }
        }

        return llIndex;
    }

    // titleType: 0 loan title, 1 hot title
    private static View createTitleView(int titleType) {

        LayoutInflater inflater = LayoutInflater.from(AndroidApplication.getInstance());
        // Stays null when titleType is neither 0 nor 1.
        View view = null;
        if(titleType == 0) {
            view = (ViewGroup) inflater.inflate(R.layout.apollo_home_layout_loan_title_item, null);
        } else if(titleType == 1) {
            view = (ViewGroup) inflater.inflate(R.layout.apollo_home_layout_hot_title_item, null);
        }

        return view;
    }
}
