package com.rensanex.t.is10.lifecycle;

import androidx.lifecycle.ViewModel;

/**
 * The app's view models' base.
 */
public class BaseViewModel extends ViewModel {
}
