/*
 * Steps through a fixed list of hardware test screens, one at a time. Up and down buttons move
 * through the list, and a title shows the current test's name. initFragmentList must run before
 * initView, because initView selects the first entry and the button checks read the last index.
 * Each selection takes a fragment from the list entry and swaps it into the test container. While
 * the activity is started it clears the screen-saver flag, and a long press on the title opens the
 * main activity.
 */
package com.rensanex.t.is10.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.test.bean.TestFragmentBean;
import com.rensanex.t.is10.test.fragment.TestBrightnessFragment;
import com.rensanex.t.is10.test.fragment.TestSoundFragment;
import com.rensanex.t.is10.test.fragment.TestTfCardFragment;
import com.rensanex.t.is10.test.fragment.TestTouchPanelFragment;
import com.rensanex.t.is10.test.fragment.TestWifiFragment;
import com.rensanex.t.is10.test.fragment.TouchCloseFragment;
import com.rensanex.t.is10.ui.activity.MainActivity;
import com.rensanex.t.is10.util.MyActivityManager;

import java.util.ArrayList;
import java.util.List;

public class TestMainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the test on screen; changed only through onClick.
     */
    private int position = 0;

    private TextView tvTitle;

    /**
     * Highest valid index (list size minus one), not the number of tests: with six entries it is
     * 5.
     */
    private int testCount;

    private final List<TestFragmentBean> testFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_main);

        initFragmentList();
        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);

        // 初始化按钮
        initListener(R.id.btn_up);
        initListener(R.id.btn_down);

        selectFragment(position);

        // Returning false leaves the long click unconsumed.
        tvTitle.setOnLongClickListener(v -> {
            startActivity(new Intent(this, MainActivity.class));
            return false;
        });
    }

    private void initFragmentList() {
        testFragments.add(new TestFragmentBean(TestSoundFragment.class, getString(R.string.test_audio_gain)));
        testFragments.add(new TestFragmentBean(TestTouchPanelFragment.class, getString(R.string.screen_test)));
        testFragments.add(new TestFragmentBean(TestBrightnessFragment.class, getString(R.string.brightness_test)));
        testFragments.add(new TestFragmentBean(TestWifiFragment.class, getString(R.string.wifi_test)));
        testFragments.add(new TestFragmentBean(TestTfCardFragment.class, getString(R.string.tfcard_test)));
        testFragments.add(new TestFragmentBean(TouchCloseFragment.class, getString(R.string.touch_close_test)));

        testCount = testFragments.size() - 1;
    }

    private void selectFragment(int position) {

        // Up is hidden at index 0, down is hidden at testCount, and both are made visible for any
        // index in between.
        if (position == 0) {
            findViewById(R.id.btn_up).setVisibility(View.INVISIBLE);
        } else if (position == testCount) {
            findViewById(R.id.btn_down).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.btn_up).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_down).setVisibility(View.VISIBLE);
        }

        // Keeps the list lookup from running past the end.
        if (position >= testFragments.size()) {
            return;
        }
        TestFragmentBean bean = testFragments.get(position);
        changeFragment(bean.createFragment(), bean.getName());
    }

    // 初始化按钮
    private void initListener(int id) {
        View btn = findViewById(id);
        btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_up) {
            // Bounds are checked before the pre-decrement or pre-increment, so position stays
            // within 0..testCount; e.g. at 0 an up click does nothing.
            if (position > 0) {
                selectFragment(--position);
            }
        } else if (id == R.id.btn_down) {
            if (position < testCount) {
                selectFragment(++position);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen-saver flag is cleared while the activity is started and set again in onStop.
        MyActivityManager.setScreenSaverFlag(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyActivityManager.setScreenSaverFlag(true);
    }

    private void changeFragment(Fragment fragment, String str) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        tvTitle.setText(str);
        // replace removes whatever fragment fl_test holds, so only one test fragment is attached
        // there at a time.
        fragmentTransaction.replace(R.id.fl_test, fragment);
        fragmentTransaction.commit();
    }

}
