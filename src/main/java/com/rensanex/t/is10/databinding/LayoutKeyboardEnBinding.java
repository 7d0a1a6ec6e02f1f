/*
 * Holds typed references to the views of the English keyboard layout (digit, letter, punctuation,
 * paging and edit keys, the root constraint container and six row containers) together with the
 * IKeyBoardOnClick variable the layout binds to. The static inflate overloads create the view tree
 * from R.layout.layout_keyboard_en, and the bind overloads wrap a view that is already inflated
 * from that layout. Each returns this abstract type, and callers then pass a handler through
 * setData so the layout's click bindings can reach it.
 */
package com.rensanex.t.is10.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.i.IKeyBoardOnClick;

/**
 * Abstract because setData is left to a subclass, while the view references and getData are fixed
 * here.
 */
public abstract class LayoutKeyboardEnBinding extends ViewDataBinding {

  /**
   * The key fields are public and final, assigned once in the constructor, so callers can attach
   * listeners or change text directly without calling findViewById.
   */
  @NonNull
  public final Button key0;

  @NonNull
  public final Button key1;

  @NonNull
  public final Button key2;

  @NonNull
  public final Button key3;

  @NonNull
  public final Button key4;

  @NonNull
  public final Button key5;

  @NonNull
  public final Button key6;

  @NonNull
  public final Button key7;

  @NonNull
  public final Button key8;

  @NonNull
  public final Button key9;

  @NonNull
  public final Button keyA;

  @NonNull
  public final Button keyArt;

  @NonNull
  public final Button keyB;

  @NonNull
  public final Button keyC;

  /**
   * The caps key is a FrameLayout rather than a Button, so Button-only calls such as setText are
   * not available on it.
   */
  @NonNull
  public final FrameLayout keyCapital;

  @NonNull
  public final Button keyColon;

  @NonNull
  public final Button keyComma;

  @NonNull
  public final Button keyD;

  /**
   * The delete key is also a FrameLayout, unlike the other keys.
   */
  @NonNull
  public final FrameLayout keyDel;

  @NonNull
  public final Button keyDot;

  @NonNull
  public final Button keyE;

  @NonNull
  public final Button keyEnter;

  @NonNull
  public final Button keyF;

  @NonNull
  public final Button keyG;

  @NonNull
  public final Button keyH;

  @NonNull
  public final Button keyI;

  @NonNull
  public final Button keyJ;

  @NonNull
  public final Button keyK;

  @NonNull
  public final Button keyL;

  @NonNull
  public final Button keyM;

  @NonNull
  public final Button keyN;

  @NonNull
  public final Button keyO;

  @NonNull
  public final Button keyP;

  @NonNull
  public final Button keyPgDn;

  @NonNull
  public final Button keyPgUp;

  @NonNull
  public final Button keyQ;

  @NonNull
  public final Button keyQuestion;

  @NonNull
  public final Button keyR;

  @NonNull
  public final Button keyS;

  @NonNull
  public final Button keySpace;

  @NonNull
  public final Button keyT;

  @NonNull
  public final Button keyU;

  @NonNull
  public final Button keyV;

  @NonNull
  public final Button keyW;

  @NonNull
  public final Button keyX;

  @NonNull
  public final Button keyY;

  @NonNull
  public final Button keyZ;

  /**
   * Root container of the keyboard; the keys sit inside the six row layouts below.
   */
  @NonNull
  public final ConstraintLayout keyboardEn;

  /**
   * lLine1 to lLine6 are the horizontal rows of keys, which allows a whole row to be hidden or
   * resized at once.
   */
  @NonNull
  public final LinearLayout lLine1;

  @NonNull
  public final LinearLayout lLine2;

  @NonNull
  public final LinearLayout lLine3;

  @NonNull
  public final LinearLayout lLine4;

  @NonNull
  public final LinearLayout lLine5;

  @NonNull
  public final LinearLayout lLine6;

  /**
   * The Bindable annotation lets the binding track this variable. It stays null until setData is
   * called, so layout expressions that read it see null before then.
   */
  @Bindable
  protected IKeyBoardOnClick mData;

  /**
   * Receives every view already located in the inflated tree and stores it once, in the same order
   * as the parameter list.
   */
  protected LayoutKeyboardEnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button key0, Button key1, Button key2, Button key3, Button key4, Button key5, Button key6,
      Button key7, Button key8, Button key9, Button keyA, Button keyArt, Button keyB, Button keyC,
      FrameLayout keyCapital, Button keyColon, Button keyComma, Button keyD, FrameLayout keyDel,
      Button keyDot, Button keyE, Button keyEnter, Button keyF, Button keyG, Button keyH,
      Button keyI, Button keyJ, Button keyK, Button keyL, Button keyM, Button keyN, Button keyO,
      Button keyP, Button keyPgDn, Button keyPgUp, Button keyQ, Button keyQuestion, Button keyR,
      Button keyS, Button keySpace, Button keyT, Button keyU, Button keyV, Button keyW, Button keyX,
      Button keyY, Button keyZ, ConstraintLayout keyboardEn, LinearLayout lLine1,
      LinearLayout lLine2, LinearLayout lLine3, LinearLayout lLine4, LinearLayout lLine5,
      LinearLayout lLine6) {
    // The parent constructor needs the binding component, the root view and the count of
    // observable local fields before any field assignment.
    super(_bindingComponent, _root, _localFieldCount);
    this.key0 = key0;
    this.key1 = key1;
    this.key2 = key2;
    this.key3 = key3;
    this.key4 = key4;
    this.key5 = key5;
    this.key6 = key6;
    this.key7 = key7;
    this.key8 = key8;
    this.key9 = key9;
    this.keyA = keyA;
    this.keyArt = keyArt;
    this.keyB = keyB;
    this.keyC = keyC;
    this.keyCapital = keyCapital;
    this.keyColon = keyColon;
    this.keyComma = keyComma;
    this.keyD = keyD;
    this.keyDel = keyDel;
    this.keyDot = keyDot;
    this.keyE = keyE;
    this.keyEnter = keyEnter;
    this.keyF = keyF;
    this.keyG = keyG;
    this.keyH = keyH;
    this.keyI = keyI;
    this.keyJ = keyJ;
    this.keyK = keyK;
    this.keyL = keyL;
    this.keyM = keyM;
    this.keyN = keyN;
    this.keyO = keyO;
    this.keyP = keyP;
    this.keyPgDn = keyPgDn;
    this.keyPgUp = keyPgUp;
    this.keyQ = keyQ;
    this.keyQuestion = keyQuestion;
    this.keyR = keyR;
    this.keyS = keyS;
    this.keySpace = keySpace;
    this.keyT = keyT;
    this.keyU = keyU;
    this.keyV = keyV;
    this.keyW = keyW;
    this.keyX = keyX;
    this.keyY = keyY;
    this.keyZ = keyZ;
    this.keyboardEn = keyboardEn;
    this.lLine1 = lLine1;
    this.lLine2 = lLine2;
    this.lLine3 = lLine3;
    this.lLine4 = lLine4;
    this.lLine5 = lLine5;
    this.lLine6 = lLine6;
  }

  /**
   * A subclass stores the handler in mData and schedules the bound views to update. Passing null
   * removes the handler.
   */
  public abstract void setData(@Nullable IKeyBoardOnClick data);

  /**
   * Returns whatever setData last stored, or null if it was never called.
   */
  @Nullable
  public IKeyBoardOnClick getData() {
    return mData;
  }

  @NonNull
  public static LayoutKeyboardEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component for the application.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutKeyboardEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the new tree is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<LayoutKeyboardEnBinding>inflateInternal(inflater, R.layout.layout_keyboard_en, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutKeyboardEnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, delegating to the component overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutKeyboardEnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the tree is not attached, and the layout parameters
    // declared on its outer element are not resolved against any parent.
    return ViewDataBinding.<LayoutKeyboardEnBinding>inflateInternal(inflater, R.layout.layout_keyboard_en, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from layout_keyboard_en instead of creating a new one.
   */
  public static LayoutKeyboardEnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutKeyboardEnBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type for the
    // given layout id.
    return (LayoutKeyboardEnBinding)bind(component, view, R.layout.layout_keyboard_en);
  }
}
