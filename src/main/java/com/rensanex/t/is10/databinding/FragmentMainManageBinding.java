/*
 * Declares the typed view holder for the fragment_main_manage layout, exposing each view the
 * layout gives an id as a final, non-null field plus a bindable MainManageFragment model. The
 * fields fall into groups: images and containers, four scenario rows each pairing a layout, an
 * ImageButton, an EditText, a Spinner and a Switch, and a set of further switches. Views are
 * handed in through the protected constructor and stored once, so code holding this binding reads
 * them directly instead of calling findViewById. The static inflate methods inflate
 * R.layout.fragment_main_manage through ViewDataBinding.inflateInternal, and the bind methods wrap
 * an already inflated tree. setModel is left abstract for a concrete subclass to implement.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.ui.fragment.setting.MainManageFragment;

public abstract class FragmentMainManageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAveKnxPro;

  @NonNull
  public final ImageView ivAveSecurity;

  @NonNull
  public final ImageView ivAveSmartHome;

  @NonNull
  public final ImageView ivAveSmartHomeDomina;

  /**
   * Despite the shared ll prefix, llAveSmartHome and llAveSmartHomeDomina below are
   * RelativeLayouts while llAveApps and llAveAppsList are LinearLayouts, so casting them to the
   * wrong layout type fails.
   */
  @NonNull
  public final LinearLayout llAveApps;

  @NonNull
  public final LinearLayout llAveAppsList;

  @NonNull
  public final RelativeLayout llAveSmartHome;

  @NonNull
  public final RelativeLayout llAveSmartHomeDomina;

  @NonNull
  public final LinearLayout llScene1;

  @NonNull
  public final LinearLayout llScene2;

  @NonNull
  public final LinearLayout llScene3;

  @NonNull
  public final LinearLayout llScene4;

  @NonNull
  public final LinearLayout llTittle;

  /**
   * Scenario views are numbered 1 to 4, and each number has a matching icon, name field, spinner,
   * row layout and switch, so code handling one scenario must use fields with the same number.
   */
  @NonNull
  public final ImageButton scenario1Icon;

  @NonNull
  public final EditText scenario1Name;

  @NonNull
  public final ImageButton scenario2Icon;

  @NonNull
  public final EditText scenario2Name;

  @NonNull
  public final ImageButton scenario3Icon;

  @NonNull
  public final EditText scenario3Name;

  @NonNull
  public final ImageButton scenario4Icon;

  @NonNull
  public final EditText scenario4Name;

  @NonNull
  public final Spinner spinner1;

  @NonNull
  public final Spinner spinner2;

  @NonNull
  public final Spinner spinner3;

  @NonNull
  public final Spinner spinner4;

  /**
   * Every switch is exposed as the platform Switch, so state is read and written through its
   * checked-state methods on these references.
   */
  @NonNull
  public final Switch swAveDominaPro;

  @NonNull
  public final Switch swAveDominaSmart;

  @NonNull
  public final Switch swAveKnxPro;

  @NonNull
  public final Switch swAveSecurity;

  @NonNull
  public final Switch swCallLog;

  @NonNull
  public final Switch swGate;

  @NonNull
  public final Switch swIntercom;

  @NonNull
  public final Switch swIpCamera;

  @NonNull
  public final Switch swOutdoorstation;

  @NonNull
  public final Switch swRelay;

  @NonNull
  public final Switch swScenario1;

  @NonNull
  public final Switch swScenario2;

  @NonNull
  public final Switch swScenario3;

  @NonNull
  public final Switch swScenario4;

  @NonNull
  public final Switch swSurveillance;

  @NonNull
  public final Switch swTittle;

  @NonNull
  public final Switch swVoiceMessage;

  /**
   * Null until setModel is called; getModel returns whatever was last stored here.
   */
  @Bindable
  protected MainManageFragment mModel;

  /**
   * Parameters are in alphabetical order of field name, and a subclass must pass views in exactly
   * this order because several neighbours share a type and a swap would compile but bind the wrong
   * view.
   */
  protected FragmentMainManageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAveKnxPro, ImageView ivAveSecurity, ImageView ivAveSmartHome,
      ImageView ivAveSmartHomeDomina, LinearLayout llAveApps, LinearLayout llAveAppsList,
      RelativeLayout llAveSmartHome, RelativeLayout llAveSmartHomeDomina, LinearLayout llScene1,
      LinearLayout llScene2, LinearLayout llScene3, LinearLayout llScene4, LinearLayout llTittle,
      ImageButton scenario1Icon, EditText scenario1Name, ImageButton scenario2Icon,
      EditText scenario2Name, ImageButton scenario3Icon, EditText scenario3Name,
      ImageButton scenario4Icon, EditText scenario4Name, Spinner spinner1, Spinner spinner2,
      Spinner spinner3, Spinner spinner4, Switch swAveDominaPro, Switch swAveDominaSmart,
      Switch swAveKnxPro, Switch swAveSecurity, Switch swCallLog, Switch swGate,
      Switch swIntercom, Switch swIpCamera, Switch swOutdoorstation, Switch swRelay,
      Switch swScenario1, Switch swScenario2, Switch swScenario3, Switch swScenario4,
      Switch swSurveillance, Switch swTittle, Switch swVoiceMessage) {
    // The base class records the binding component and root and sizes its tracking for
    // _localFieldCount observable fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAveKnxPro = ivAveKnxPro;
    this.ivAveSecurity = ivAveSecurity;
    this.ivAveSmartHome = ivAveSmartHome;
    this.ivAveSmartHomeDomina = ivAveSmartHomeDomina;
    this.llAveApps = llAveApps;
    this.llAveAppsList = llAveAppsList;
    this.llAveSmartHome = llAveSmartHome;
    this.llAveSmartHomeDomina = llAveSmartHomeDomina;
    this.llScene1 = llScene1;
    this.llScene2 = llScene2;
    this.llScene3 = llScene3;
    this.llScene4 = llScene4;
    this.llTittle = llTittle;
    this.scenario1Icon = scenario1Icon;
    this.scenario1Name = scenario1Name;
    this.scenario2Icon = scenario2Icon;
    this.scenario2Name = scenario2Name;
    this.scenario3Icon = scenario3Icon;
    this.scenario3Name = scenario3Name;
    this.scenario4Icon = scenario4Icon;
    this.scenario4Name = scenario4Name;
    this.spinner1 = spinner1;
    this.spinner2 = spinner2;
    this.spinner3 = spinner3;
    this.spinner4 = spinner4;
    this.swAveDominaPro = swAveDominaPro;
    this.swAveDominaSmart = swAveDominaSmart;
    this.swAveKnxPro = swAveKnxPro;
    this.swAveSecurity = swAveSecurity;
    this.swCallLog = swCallLog;
    this.swGate = swGate;
    this.swIntercom = swIntercom;
    this.swIpCamera = swIpCamera;
    this.swOutdoorstation = swOutdoorstation;
    this.swRelay = swRelay;
    this.swScenario1 = swScenario1;
    this.swScenario2 = swScenario2;
    this.swScenario3 = swScenario3;
    this.swScenario4 = swScenario4;
    this.swSurveillance = swSurveillance;
    this.swTittle = swTittle;
    this.swVoiceMessage = swVoiceMessage;
  }

  public abstract void setModel(@Nullable MainManageFragment model);

  @Nullable
  public MainManageFragment getModel() {
    return mModel;
  }

  @NonNull
  public static FragmentMainManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is the non-deprecated way to inflate with a
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_main_manage and returns the binding created for it; root
    // and attachToRoot behave as in LayoutInflater.
    return ViewDataBinding.<FragmentMainManageBinding>inflateInternal(inflater, R.layout.fragment_main_manage, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMainManageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout parameters are dropped until the
    // view is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the result is never attached to any container here.
    return ViewDataBinding.<FragmentMainManageBinding>inflateInternal(inflater, R.layout.fragment_main_manage, null, false, component);
  }

  public static FragmentMainManageBinding bind(@NonNull View view) {
    // Binds an existing view tree with the default component; the view must come from
    // fragment_main_manage.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMainManageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view's layout maps to this binding class; a view from
    // another layout makes it fail.
    return (FragmentMainManageBinding)bind(component, view, R.layout.fragment_main_manage);
  }
}
