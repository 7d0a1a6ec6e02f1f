/*
 * Callback interface that hands a chosen list of Integer values to its implementer.
 */
package com.rensanex.t.is10.dialog;

import java.util.List;

public interface OnChooseFrequencyListener {
    void onChooseFrequency(List<Integer> frequencyList);
}
