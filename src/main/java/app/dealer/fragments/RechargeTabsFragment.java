/*
 * Builds a tabbed recharge screen whose pages depend on per-service flags stored in
 * DatabaseHelper. onCreate creates the session store and initializes the shared image loader when
 * needed. onCreateView inflates the layout, fills a TabPagerAdapter through setupPager and links
 * the TabLayout to the ViewPager, so the tab titles come from the adapter's getPageTitle.
 */
package app.dealer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fullexpressrech.R;
import com.google.android.material.tabs.TabLayout;

import crash.CrashReporter;
import customone.CustomOneFragment;
import customtwo.CustomTwoFragment;
import database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class RechargeTabsFragment extends Fragment {

    public static final String TAG = RechargeTabsFragment.class.getSimpleName();

    public View rootView;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public DatabaseHelper sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        sessionManager = new DatabaseHelper(getActivity());
        // The image loader is a process-wide singleton, so it is initialized only if nothing has
        // done so yet.
        com.nostra13.universalimageloader.core.ImageLoader configManager = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!configManager.isInited()) {
            configManager.init(com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.activity_custom_view_icon_text_tabs_recharge, container, false);
        try {
            viewPager = rootView.findViewById(R.id.viewpagerrecharge);
            // The pager gets its adapter before the tabs are linked, so the tabs are built from
            // the titles that are already present.
            setupPager(viewPager);
            tabLayout = rootView.findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            CrashReporter.getInstance().log(TAG);
            CrashReporter.getInstance().recordException(e);
            e.printStackTrace();
        }
        return rootView;
    }

    public final void setupPager(ViewPager viewPager) {
        // Uses the activity's fragment manager rather than this fragment's child manager.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getActivity().getSupportFragmentManager());
        // A tab is added only when its flag is exactly the string true. The tab order is fixed:
        // Prepaid, Postpaid, DataCard, DTH, Electricity, Gas, then the two custom tabs, whose
        // titles come from the session. With only the prepaid and DTH flags true, the pager has
        // two pages, Prepaid at 0 and DTH at 1. A null flag throws, and onCreateView only logs
        // that error.
        if (sessionManager.getPrepaidEnabled().equals("true")) {
            pagerAdapter.addFragment(new PrepaidFragment(),
                    "Prepaid");
        }
        if (sessionManager.getPostpaidEnabled().equals("true")) {
            pagerAdapter.addFragment(new PostpaidFragment(),
                    "Postpaid");
        }
        if (sessionManager.getDataCardEnabled().equals("true")) {
            pagerAdapter.addFragment(new DataCardFragment(),
                    "DataCard");
        }
        if (sessionManager.getDthEnabled().equals("true")) {
            pagerAdapter.addFragment(new DthFragment(),
                    "DTH");
        }
        if (sessionManager.getElectricityEnabled().equals("true")) {
            pagerAdapter.addFragment(new ElectricityFragment(),
                    "Electricity");
        }
        if (sessionManager.getGasEnabled().equals("true")) {
            pagerAdapter.addFragment(new GasFragment(),
                    "Gas");
        }
        if (sessionManager.getCustomOneEnabled().equals("true")) {
            pagerAdapter.addFragment(new CustomOneFragment(),
                    sessionManager.getCustomOneTitle());
        }
        if (sessionManager.getCustomTwoEnabled().equals("true")) {
            pagerAdapter.addFragment(new CustomTwoFragment(),
                    sessionManager.getCustomTwoTitle());
        }
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Pager adapter backed by two parallel lists; addFragment appends to both, so index i in each
     * always refers to the same page, and getItem returns the stored instance.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final List<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
}
