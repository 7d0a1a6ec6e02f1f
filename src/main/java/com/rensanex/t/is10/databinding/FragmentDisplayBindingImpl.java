/*
 * Binds the display settings layout: it fills 35 view slots, gives twelve views click listeners
 * and routes every click to the DisplayFragment model. The constructor creates the twelve
 * listeners, each holding this binding and a source id from 1 to 12, then calls invalidateAll,
 * which sets the 0x2 flag. executeBindings attaches those listeners while 0x2 is set. A click then
 * comes back through _internalCallbackOnClick, which reads mModel and calls its onViewClick with
 * the clicked view. setModel only stores the model and raises 0x1, and mDirtyFlags is read and
 * written under synchronized(this).
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.rensanex.t.is10.R;

/**
 * Implementing Listener lets each generated OnClickListener built with this binding hand its
 * source id and the clicked view to _internalCallbackOnClick.
 */
public class FragmentDisplayBindingImpl extends FragmentDisplayBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 13 to 34 are found through these view ids; slots 0 to 12 have no entry here, and they
    // hold the root and every view that later gets a listener.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.seek_bar, 13);
    sViewsWithIds.put(R.id.tv_title_graphic, 14);
    sViewsWithIds.put(R.id.tv_theme_title, 15);
    sViewsWithIds.put(R.id.iv_default_screensaver1, 16);
    sViewsWithIds.put(R.id.iv_picture_select1, 17);
    sViewsWithIds.put(R.id.iv_default_screensaver2, 18);
    sViewsWithIds.put(R.id.iv_picture_select2, 19);
    sViewsWithIds.put(R.id.iv_default_screensaver3, 20);
    sViewsWithIds.put(R.id.iv_picture_select3, 21);
    sViewsWithIds.put(R.id.custom_screensaver1, 22);
    sViewsWithIds.put(R.id.iv_picture_select4, 23);
    sViewsWithIds.put(R.id.custom_screensaver2, 24);
    sViewsWithIds.put(R.id.iv_picture_select5, 25);
    sViewsWithIds.put(R.id.custom_screensaver3, 26);
    sViewsWithIds.put(R.id.iv_picture_select6, 27);
    sViewsWithIds.put(R.id.decrease_saver, 28);
    sViewsWithIds.put(R.id.time_saver, 29);
    sViewsWithIds.put(R.id.increase_saver, 30);
    sViewsWithIds.put(R.id.decrease_turnoff, 31);
    sViewsWithIds.put(R.id.time_turnoff, 32);
    sViewsWithIds.put(R.id.increase_turnoff, 33);
    sViewsWithIds.put(R.id.lock_screen_switch, 34);
  }

  /**
   * Each listener's name is its source id plus 109: mCallback116 is built with id 7, and
   * mCallback110 with id 1.
   */
  @Nullable
  private final android.view.View.OnClickListener mCallback116;

  @Nullable
  private final android.view.View.OnClickListener mCallback112;

  @Nullable
  private final android.view.View.OnClickListener mCallback120;

  @Nullable
  private final android.view.View.OnClickListener mCallback117;

  @Nullable
  private final android.view.View.OnClickListener mCallback113;

  @Nullable
  private final android.view.View.OnClickListener mCallback121;

  @Nullable
  private final android.view.View.OnClickListener mCallback118;

  @Nullable
  private final android.view.View.OnClickListener mCallback114;

  @Nullable
  private final android.view.View.OnClickListener mCallback110;

  @Nullable
  private final android.view.View.OnClickListener mCallback115;

  @Nullable
  private final android.view.View.OnClickListener mCallback111;

  @Nullable
  private final android.view.View.OnClickListener mCallback119;

  public FragmentDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 35 is the slot count, covering indices 0 through 34.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
  }

  private FragmentDisplayBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, so slots are taken out of order,
    // e.g. chooseFromSd from slot 5 and the root lockScrollView from slot 0.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.ImageView) bindings[24]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.ImageView) bindings[28]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.ImageView) bindings[30]
        , (android.widget.ImageView) bindings[33]
        , (android.widget.ImageView) bindings[16]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.ImageView) bindings[17]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.ImageView) bindings[25]
        , (android.widget.ImageView) bindings[27]
        , (android.widget.RelativeLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[11]
        , (android.widget.Switch) bindings[34]
        , (androidx.core.widget.NestedScrollView) bindings[0]
        , (android.widget.SeekBar) bindings[13]
        , (android.widget.TextView) bindings[29]
        , (android.widget.TextView) bindings[32]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        );
    // Tags are cleared on the root and the twelve clickable views, slots 0 to 12, before
    // setRootTag records this binding on the root.
    this.chooseFromSd.setTag(null);
    this.llLsOff.setTag(null);
    this.llPictureSelect1.setTag(null);
    this.llPictureSelect2.setTag(null);
    this.llPictureSelect3.setTag(null);
    this.llPictureSelect4.setTag(null);
    this.llPictureSelect5.setTag(null);
    this.llPictureSelect6.setTag(null);
    this.lockScrollView.setTag(null);
    this.tvProGraphic.setTag(null);
    this.tvSecurityGraphic.setTag(null);
    this.tvSmartGraphic.setTag(null);
    this.tvTheme.setTag(null);
    setRootTag(root);
    // listeners
    mCallback116 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 7);
    // Listeners are created after the superclass constructor has filled the view fields, and
    // before invalidateAll requests the first bind that attaches them.
    mCallback112 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 3);
    mCallback120 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 11);
    mCallback117 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 8);
    mCallback113 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 4);
    mCallback121 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 12);
    mCallback118 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 9);
    mCallback114 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 5);
    mCallback110 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 1);
    mCallback115 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 6);
    mCallback111 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 2);
    mCallback119 = new com.rensanex.t.is10.generated.callback.OnClickListener(this, 10);
    // Sets the 0x2 flag so that the first executeBindings attaches the twelve listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so a pending 0x1 is replaced; executeBindings tests only 0x2,
        // and the model is read at click time anyway.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // The all-ones initial value of mDirtyFlags makes this true even before invalidateAll runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 4 is the same id that setModel passes to notifyPropertyChanged; a value of another type
    // here fails the cast with ClassCastException.
    if (4 == variableId) {
      setModel((com.rensanex.t.is10.ui.fragment.setting.DisplayFragment) variable);
    }
    else {
      // Any other id leaves the binding unchanged and returns false.
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model without comparing it to the old one, so setting the same model or null still
   * raises 0x1, notifies and requests a rebind; with a null model, clicks are ignored.
   */
  public void setModel(@Nullable com.rensanex.t.is10.ui.fragment.setting.DisplayFragment Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(4);
    // The rebind only clears the flags, because executeBindings ignores 0x1; the new model still
    // takes effect, since the listeners read mModel when clicked.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (local field count 0), so no field change ever marks the
    // binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and then zeroing under the lock means a flag set while the views are being updated
      // survives for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
    // Worked case: after the constructor the flags are 0x2, so the listeners are attached. After
    // only setModel they are 0x1, 0x1 & 0x2 is 0, and the listeners already attached stay in
    // place.
    if ((dirtyFlags & 0x2L) != 0) {
      // Source ids per view: tvTheme 1, tvProGraphic 2, tvSmartGraphic 3, tvSecurityGraphic 4,
      // chooseFromSd 5, llPictureSelect1 to 6 get 6 to 11, and llLsOff 12.
      this.chooseFromSd.setOnClickListener(mCallback114);
      this.llLsOff.setOnClickListener(mCallback121);
      this.llPictureSelect1.setOnClickListener(mCallback115);
      this.llPictureSelect2.setOnClickListener(mCallback116);
      this.llPictureSelect3.setOnClickListener(mCallback117);
      this.llPictureSelect4.setOnClickListener(mCallback118);
      this.llPictureSelect5.setOnClickListener(mCallback119);
      this.llPictureSelect6.setOnClickListener(mCallback120);
      this.tvProGraphic.setOnClickListener(mCallback111);
      this.tvSecurityGraphic.setOnClickListener(mCallback113);
      this.tvSmartGraphic.setOnClickListener(mCallback112);
      this.tvTheme.setOnClickListener(mCallback110);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // All twelve cases do the same thing, so onViewClick gets no source id and sees only the
    // clicked view; a source id outside 1 to 12 matches no case and is ignored.
    switch(sourceId) {
      // Source 1, from tvTheme.
      case 1: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // With no model set, the click is dropped; nothing is kept for a later model.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      // Source 2, from tvProGraphic.
      case 2: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      // Source 3, from tvSmartGraphic.
      case 3: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      // Source 4, from tvSecurityGraphic.
      case 4: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      // Source 5, from chooseFromSd.
      case 5: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      // Sources 6 to 11 come from llPictureSelect1 to llPictureSelect6, in order.
      case 6: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      case 7: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      case 8: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      case 9: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      case 10: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      case 11: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
      // Source 12, from llLsOff.
      case 12: {
        // localize variables for thread safety
        com.rensanex.t.is10.ui.fragment.setting.DisplayFragment model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




          model.onViewClick(callbackArg_0);
        }
        break;
      }
    }
  }
  // dirty flag: 0x1L model changed, 0x2L rebind everything
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
