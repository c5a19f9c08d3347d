/*
 * Keeps the four main tab fragments in one container and shows one at a time. setupFragments must
 * run first: it builds the fragment list and adds every fragment, leaving only home visible. Tab
 * clicks and selectTab then set currentIndex, and updateTab swaps the visible fragment, moves the
 * selected state between tabViews and notifies the TabListener. tabViews must list the tabs in the
 * same order as fragments: home, discovery, product, uc.
 */
package apollo.uc.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.syrenor.R;
import com.syrenor.model.AppModelManager;
import com.pelneto.apollo_discovery.fragment.DiscoveryIndexFragment;
import com.pelneto.apollo_home.fragment.HomeIndexFragment;
import com.pelneto.apollo_product.fragment.ProductListFragment;
import com.pelneto.apollo_uc.fragment.UcFragment;
import com.pelneto.core.service_component.mvp.present.IBZView;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.core.service_component.utils.AppUtils;
import com.pelneto.middleware.basic.BaseMPresent;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryParams extends BaseMPresent<IBZView> {

    AppModelManager model;

    /**
     * Starts at 0, which matches the home fragment that setupFragments leaves visible.
     */
    private int lastIndex;
    private int currentIndex;
    private HomeIndexFragment homeFragment;
    private DiscoveryIndexFragment discoveryFragment;
    private UcFragment ucFragment;
    private ProductListFragment productFragment;
    private View[] tabViews;
    private TabListener tabListener;
    private FragmentManager fragmentManager;
    private Context context;

    /**
     * List order defines tab indexes 0 to 3, used by switchFragment and as positions in tabViews.
     */
    public List<Fragment> fragments;

    public void setupFragments(FragmentManager fragmentManager, View[] tabViews) {
        this.fragmentManager = fragmentManager;
        this.tabViews = tabViews;
        homeFragment = new HomeIndexFragment();
        discoveryFragment = new DiscoveryIndexFragment();
        ucFragment = new UcFragment();
        productFragment = new ProductListFragment();
        fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(discoveryFragment);
        fragments.add(productFragment);
        fragments.add(ucFragment);

        // All four fragments are added and hidden in one transaction, then home is shown;
        // commitNowAllowingStateLoss runs it at once and does not throw if the host state was
        // already saved.
        fragmentManager.beginTransaction().add(R.id.rl_fragment_container, homeFragment)
                .add(R.id.rl_fragment_container, discoveryFragment).add(R.id.rl_fragment_container, productFragment)
                .add(R.id.rl_fragment_container, ucFragment).
                hide(homeFragment).hide(discoveryFragment).hide(productFragment).hide(ucFragment)
                .show(homeFragment).commitNowAllowingStateLoss();
    }

    public DiscoveryParams(BaseWeakReference<?> baseWeakReference, DiscoveryMvpView bzView) {
        super(baseWeakReference, bzView);
        model = AppModelManager.getInstance();
        // The view passed in must itself be a Context, since it is cast here and later handed to
        // AppUtils.restart.
        context = (Context) bzView;
    }

    public void onTabClick(View view) {
        // Maps the clicked view to a tab index and passes an event key with 1 to O0000Oo.O000000o;
        // an unknown id leaves currentIndex as it was.
        switch (view.getId()) {
            case R.id.rl_index:
                currentIndex = 0;
                ly.count.android.sdk.O0000Oo.O000000o("home_tab_clk", 1);
                break;
            case R.id.apollo_app_rl_discovery:
                currentIndex = 1;
                ly.count.android.sdk.O0000Oo.O000000o("search_tab_clk", 1);
                break;
            case R.id.rl_im:
                currentIndex = 2;
                ly.count.android.sdk.O0000Oo.O000000o("service_tab_clk", 1);
                break;
            case R.id.rl_mine:
                currentIndex = 3;
                ly.count.android.sdk.O0000Oo.O000000o("mine_tab_clk", 1);
                break;
        }
        updateTab();
    }

    private void updateTab() {
        // The fragment switch only happens when the index changed; tapping the current tab again
        // still refreshes selection and notifies the listener.
        if (lastIndex != currentIndex) {
            switchFragment(currentIndex);
        }

        tabViews[lastIndex].setSelected(false);
        tabViews[currentIndex].setSelected(true);
        lastIndex = currentIndex;

            // setTabListener must have been called before any tab change, since the listener is
            // invoked without a null check.
            tabListener.onTabSelected(currentIndex);

    }

    private void switchFragment(int currentIndex) {
        // Fewer than four fragments means the list does not cover every tab index, so the app is
        // restarted through AppUtils.restart instead.
        if (fragments.size() < 4) {
            AppUtils.restart(context);
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            Fragment currFragment = fragments.get(currentIndex);
            if (!currFragment.isAdded()) {
                fragmentTransaction.add(R.id.rl_fragment_container, currFragment);
            }

            // Shows the target and hides every other added fragment in the same commit; e.g.
            // currentIndex 2 shows productFragment and hides home, discovery and uc.
            for (int i = 0; i < fragments.size(); i++) {
                Fragment targetFragment = fragments.get(i);

                if (i == currentIndex && targetFragment.isAdded()) {
                    fragmentTransaction.show(targetFragment);
                } else if (targetFragment != null && targetFragment.isAdded()) {
                    fragmentTransaction.hide(targetFragment);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    public interface TabListener {
        void onTabSelected(int index);
    }

    public void setTabListener(TabListener listener) {
        this.tabListener = listener;
    }

    /**
     * i must be 0 to 3, a valid index into both tabViews and fragments.
     */
    public void selectTab(int i) {
        this.currentIndex = i;
        updateTab();
    }

}
