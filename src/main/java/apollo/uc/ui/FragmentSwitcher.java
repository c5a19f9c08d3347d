/*
 * Shows one fragment from a fixed list and hides all the others, each through its own
 * FragmentManager transaction.
 */
package apollo.uc.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {


    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private int currentIndex;//对应 某个fragment

    public FragmentSwitcher(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * Each fragment gets a separate commit, which runs later rather than at once; an index outside
     * 0..size-1 leaves every fragment hidden.
     */
    public void showFragment(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentIndex = index;
    }


}
