/*
 * The selected list is the only state: the first constructor fills it, onCreate may replace it
 * from saved state, each day row toggles it, and confirm copies it. Day rows are indexed 0 to 6,
 * and each row's selected look mirrors whether its number is in the list. The no-argument
 * constructor leaves the listener null, so confirm after recreation only dismisses.
 */
package com.rensanex.t.is10.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.databinding.DialogChooseFrequencyBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the days an auto-unlock schedule repeats on: 0 Sunday … 6 Saturday. The days given
 * start selected (-1, "once", selects none); confirm hands the selected days, in order, to the
 * listener.
 */
public class ChooseFrequencyDialog extends DialogFragment {

    /**
     * Holds day numbers in the order they were added; confirm sorts a copy, not this list.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final OnChooseFrequencyListener listener;
    private DialogChooseFrequencyBinding binding;

    public ChooseFrequencyDialog(List<Integer> frequencyList, OnChooseFrequencyListener listener) {
        if (frequencyList != null) {
            for (Integer day : frequencyList) {
                // Null and out-of-range entries are dropped. For example, [-1] leaves nothing
                // selected, and [1, 7, 3] keeps [1, 3].
                if (day != null && day >= 0 && day <= 6) {
                    selected.add(day);
                }
            }
        }
        this.listener = listener;
    }

    public ChooseFrequencyDialog() {
        this.listener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogStyle);
        if (savedInstanceState != null) {
            // The saved list replaces whatever the constructor filled. After recreation through
            // the no-argument constructor, this is the only source of the selection.
            ArrayList<Integer> saved = savedInstanceState.getIntegerArrayList("selected");
            if (saved != null) {
                selected.clear();
                selected.addAll(saved);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is copied into an ArrayList because putIntegerArrayList takes one.
        outState.putIntegerArrayList("selected", new ArrayList<>(selected));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_choose_frequency, container, false);
        binding.setModel(this);
        // Array index i is the day number, so the order must stay Sunday through Saturday.
        View[] days = {binding.rlSunday, binding.rlMonday, binding.rlTuesday, binding.rlWednesday,
                binding.rlThursday, binding.rlFriday, binding.rlSaturday};
        for (int i = 0; i < days.length; i++) {
            // The loop index is copied into a final local so each click handler keeps its own day.
            final int day = i;
            days[i].setSelected(selected.contains(day));
            days[i].setOnClickListener(v -> {
                if (selected.contains(day)) {
                    // Integer.valueOf makes this remove(Object). remove(int) would treat the day
                    // as an index; for example, day 3 with selected [3] would fail.
                    selected.remove(Integer.valueOf(day));
                } else {
                    selected.add(day);
                }
                // The row's look is reset from the list after the toggle, so it always matches the
                // list.
                v.setSelected(selected.contains(day));
            });
        }
        binding.cancel.setOnClickListener(v -> dismissAllowingStateLoss());
        binding.confirm.setOnClickListener(v -> {
            // A sorted copy is handed over, so taps on Friday then Monday give [1, 5]. Later taps
            // do not change the list the listener got.
            List<Integer> result = new ArrayList<>(selected);
            Collections.sort(result);
            if (listener != null) {
                listener.onChooseFrequency(result);
            }
            // dismissAllowingStateLoss lets the dialog close even after its state has been saved.
            dismissAllowingStateLoss();
        });
        return binding.getRoot();
    }
}
