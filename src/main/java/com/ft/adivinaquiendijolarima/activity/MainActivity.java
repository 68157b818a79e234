/*
 * Hosts three tab screens in one container and switches among them by hiding and showing, so each
 * fragment keeps its state instead of being replaced. On a fresh start onCreate adds the fragments
 * under tags "1", "2" and "3"; after recreation it finds them again by those tags. The navigation
 * listener then hides currentFragment and shows the chosen one. Back needs two presses within two
 * seconds to quit, and onResume refreshes the level list once whenever the shared data store's
 * synced flag is set.
 */
package com.ft.adivinaquiendijolarima.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ft.adivinaquiendijolarima.R;
import com.ft.adivinaquiendijolarima.base.BaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.data.AppDataStore;
import app.screens.LevelFragment;
import app.screens.SettingsFragment;
import app.screens.StoreFragment;

public class MainActivity extends BaseActivity {

    public Fragment levelFragment = new LevelFragment();
    public Fragment storeFragment = new StoreFragment();
    public Fragment settingsFragment = new SettingsFragment();
    public final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Starts as levelFragment because it is the only fragment added without being hidden (after a
     * recreation, the restored fragment that is shown). Each tab switch hides whatever this points to.
     */
    public Fragment currentFragment = levelFragment;
    public long lastBackPressTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navView = findViewById(R.id.nav_view);
        navView.setOnNavigationItemSelectedListener(navigationListener);
        if (savedInstanceState != null) {
            // Recreated: the fragment manager has put the three fragments back, each shown or hidden
            // as before, and navView keeps its tab, so the fields point at them instead of a new set.
            levelFragment = fragmentManager.findFragmentByTag("1");
            storeFragment = fragmentManager.findFragmentByTag("2");
            settingsFragment = fragmentManager.findFragmentByTag("3");
            currentFragment = !storeFragment.isHidden() ? storeFragment
                    : !settingsFragment.isHidden() ? settingsFragment : levelFragment;
            return;
        }
        navView.setSelectedItemId(R.id.navigation_level);


        // These tags are the only link onCreate uses to recover the fragments after recreation, so
        // they must match the findFragmentByTag calls. Store and settings start hidden, so only
        // the level screen is visible.
        fragmentManager.beginTransaction().add(R.id.main_container, settingsFragment, "3")
                .hide(settingsFragment).commit();


        fragmentManager.beginTransaction().add(R.id.main_container, levelFragment, "1").commit();

        fragmentManager.beginTransaction().add(R.id.main_container, storeFragment, "2")
                .hide(storeFragment).commit();

    }


    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_level:
                    // Hiding currentFragment in the same transaction keeps only one tab screen
                    // visible at a time.
                    fragmentManager.beginTransaction().hide(currentFragment).show(levelFragment).commit();
                    currentFragment = levelFragment;
                    return true;

                case R.id.navigation_store:
                    fragmentManager.beginTransaction().hide(currentFragment).show(storeFragment).commit();
                    currentFragment = storeFragment;
                    return true;

                case R.id.navigation_settings:
                    fragmentManager.beginTransaction().hide(currentFragment).show(settingsFragment).commit();
                    currentFragment = settingsFragment;
                    return true;
            }
            // Any other item id returns false, so the bar does not mark that item as selected and
            // no fragment changes.
            return false;
        }
    };

    @Override
    public void onBackPressed() {

        // On the first press lastBackPressTime is 0, so 0 + 2000 is below the clock and the
        // warning shows. A second press at 10,500 ms after one at 9,000 ms gives 11,000 > 10,500,
        // which finishes every activity in the task and ends the process.
        if ((lastBackPressTime + 2000) > (System.currentTimeMillis())){
            this.finishAffinity();
            System.exit(0);
        } else {
            showMessage(getString(R.string.warning_quit_message));
        }
        // Updated on every press, so each press opens a new two-second window measured from the
        // latest one.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared before refreshing, so later resumes skip the refresh until something
        // sets it again.
        if(AppDataStore.getInstance().synced){
            AppDataStore.getInstance().synced = false;

            ((LevelFragment) levelFragment).refreshLevels();
            // Called directly so the fragment reruns its resume logic against the freshly
            // refreshed levels.
            levelFragment.onResume();
        }
    }
}
