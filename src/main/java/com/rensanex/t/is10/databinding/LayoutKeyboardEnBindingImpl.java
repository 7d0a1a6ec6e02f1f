/*
 * Connects a keyboard layout of 47 keys to one click handler held in mData. The constructor
 * gathers the layout's views through mapBindings and passes them to the superclass. It then
 * creates one click callback per key, each with its own source id from 1 to 47. invalidateAll
 * flags a full rebind, and executeBindings then attaches those callbacks to the keys. setData only
 * swaps the handler, because every callback reads mData at the moment it fires, and each click is
 * forwarded through _internalCallbackOnClick to the handler's KeyBoardOnclick with the pressed
 * view.
 */
package com.rensanex.t.is10.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.generated.callback.OnClickListener;

/**
 * Implements OnClickListener.Listener so each generated click callback can report back into this
 * object with its source id. The view fields it uses are inherited from LayoutKeyboardEnBinding
 * and are filled by the private constructor.
 */
public class LayoutKeyboardEnBindingImpl extends LayoutKeyboardEnBinding implements com.rensanex.t.is10.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are merged into this binding, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the six row containers, which are found by resource id rather than by a binding tag, to
     * array slots 48 to 53. Those slots follow the 48 tagged slots 0 to 47, which is why
     * mapBindings is asked for 54 slots in all.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.l_line1, 48);
        sViewsWithIds.put(R.id.l_line2, 49);
        sViewsWithIds.put(R.id.l_line3, 50);
        sViewsWithIds.put(R.id.l_line4, 51);
        sViewsWithIds.put(R.id.l_line5, 52);
        sViewsWithIds.put(R.id.l_line6, 53);
    }
    // listeners
    private final View.OnClickListener mCallback39;
    /**
     * Holds one listener per key. The number in each field name is its source id plus 33, so
     * mCallback67 reports id 34 and mCallback34 reports id 1. The fields are final and created
     * once, so every full rebind attaches the same objects.
     */
    private final View.OnClickListener mCallback67;
    private final View.OnClickListener mCallback79;
    private final View.OnClickListener mCallback43;
    private final View.OnClickListener mCallback55;
    private final View.OnClickListener mCallback42;
    private final View.OnClickListener mCallback70;
    private final View.OnClickListener mCallback56;
    private final View.OnClickListener mCallback68;
    private final View.OnClickListener mCallback44;
    private final View.OnClickListener mCallback71;
    private final View.OnClickListener mCallback49;
    private final View.OnClickListener mCallback37;
    private final View.OnClickListener mCallback65;
    private final View.OnClickListener mCallback77;
    private final View.OnClickListener mCallback52;
    private final View.OnClickListener mCallback64;
    private final View.OnClickListener mCallback40;
    private final View.OnClickListener mCallback80;
    private final View.OnClickListener mCallback38;
    private final View.OnClickListener mCallback78;
    private final View.OnClickListener mCallback54;
    private final View.OnClickListener mCallback66;
    private final View.OnClickListener mCallback41;
    private final View.OnClickListener mCallback53;
    private final View.OnClickListener mCallback47;
    private final View.OnClickListener mCallback59;
    private final View.OnClickListener mCallback35;
    private final View.OnClickListener mCallback74;
    private final View.OnClickListener mCallback50;
    private final View.OnClickListener mCallback62;
    private final View.OnClickListener mCallback36;
    private final View.OnClickListener mCallback48;
    private final View.OnClickListener mCallback76;
    private final View.OnClickListener mCallback63;
    private final View.OnClickListener mCallback75;
    private final View.OnClickListener mCallback51;
    private final View.OnClickListener mCallback69;
    private final View.OnClickListener mCallback45;
    private final View.OnClickListener mCallback57;
    private final View.OnClickListener mCallback72;
    private final View.OnClickListener mCallback60;
    private final View.OnClickListener mCallback58;
    private final View.OnClickListener mCallback34;
    private final View.OnClickListener mCallback46;
    private final View.OnClickListener mCallback61;
    private final View.OnClickListener mCallback73;
    // dirty flags: 0x1L data changed, 0x2L full rebind
    private long mDirtyFlags = -1L;

    /**
     * Lets mapBindings walk root and fill a 54-slot array, using the tagged views and the id table
     * above, then hands that array to the private constructor.
     */
    public LayoutKeyboardEnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count, because nothing in this binding is observed, followed by
     * every view slot cast to its expected type. Slot 0 is cast to ConstraintLayout and slots 41
     * and 45 to FrameLayout, while the other key slots are Buttons. If one of those views changes
     * type in the layout, construction fails with ClassCastException.
     */
    private LayoutKeyboardEnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the superclass constructor one parameter at a time. The
        // slot numbers are not in sequence: bindings[10] comes first and bindings[1] second.
        // Swapping two lines would therefore put a view into the wrong field without any compile
        // error, since all the Button slots share one type.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[42]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[33]
            , (android.widget.FrameLayout) bindings[41]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[23]
            , (android.widget.FrameLayout) bindings[45]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[44]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[26]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[27]
            , (android.widget.Button) bindings[28]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[47]
            , (android.widget.Button) bindings[46]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[43]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[34]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[53]
            );
        // Clears the binding marker that each tagged view carried as its tag so mapBindings could
        // find it. The views then hold no leftover tag. The six row containers were located by id
        // and have no marker, so they are not cleared.
        this.key0.setTag(null);
        this.key1.setTag(null);
        this.key2.setTag(null);
        this.key3.setTag(null);
        this.key4.setTag(null);
        this.key5.setTag(null);
        this.key6.setTag(null);
        this.key7.setTag(null);
        this.key8.setTag(null);
        this.key9.setTag(null);
        this.keyA.setTag(null);
        this.keyArt.setTag(null);
        this.keyB.setTag(null);
        this.keyC.setTag(null);
        this.keyCapital.setTag(null);
        this.keyColon.setTag(null);
        this.keyComma.setTag(null);
        this.keyD.setTag(null);
        this.keyDel.setTag(null);
        this.keyDot.setTag(null);
        this.keyE.setTag(null);
        this.keyEnter.setTag(null);
        this.keyF.setTag(null);
        this.keyG.setTag(null);
        this.keyH.setTag(null);
        this.keyI.setTag(null);
        this.keyJ.setTag(null);
        this.keyK.setTag(null);
        this.keyL.setTag(null);
        this.keyM.setTag(null);
        this.keyN.setTag(null);
        this.keyO.setTag(null);
        this.keyP.setTag(null);
        this.keyPgDn.setTag(null);
        this.keyPgUp.setTag(null);
        this.keyQ.setTag(null);
        this.keyQuestion.setTag(null);
        this.keyR.setTag(null);
        this.keyS.setTag(null);
        this.keySpace.setTag(null);
        this.keyT.setTag(null);
        this.keyU.setTag(null);
        this.keyV.setTag(null);
        this.keyW.setTag(null);
        this.keyX.setTag(null);
        this.keyY.setTag(null);
        this.keyZ.setTag(null);
        this.keyboardEn.setTag(null);
        // Stores this binding on the root view so the data binding library can look the binding up
        // from that view later.
        setRootTag(root);
        // Listeners
        mCallback39 = new OnClickListener(this, 6);
        // Each callback gets this object and a fixed source id, and ids 1 to 47 are each used
        // once, in keyboard row order. Ids 1 to 9 go to key1 to key9 and 10 goes to key0. Ids 11
        // to 20 run from keyQ to keyP, 21 to 29 from keyA to keyL, 30 is keyColon, and 31 to 37
        // run from keyZ to keyM.
        mCallback67 = new OnClickListener(this, 34);
        // The remaining ids run 38 keyComma, 39 keyDot, 40 keyQuestion, 41 keyCapital, 42 keyArt,
        // 43 keySpace, 44 keyEnter, 45 keyDel, 46 keyPgUp and 47 keyPgDn, matching the
        // setOnClickListener pairs in executeBindings.
        mCallback79 = new OnClickListener(this, 46);
        mCallback43 = new OnClickListener(this, 10);
        mCallback55 = new OnClickListener(this, 22);
        mCallback42 = new OnClickListener(this, 9);
        mCallback70 = new OnClickListener(this, 37);
        mCallback56 = new OnClickListener(this, 23);
        mCallback68 = new OnClickListener(this, 35);
        mCallback44 = new OnClickListener(this, 11);
        mCallback71 = new OnClickListener(this, 38);
        mCallback49 = new OnClickListener(this, 16);
        mCallback37 = new OnClickListener(this, 4);
        mCallback65 = new OnClickListener(this, 32);
        mCallback77 = new OnClickListener(this, 44);
        mCallback52 = new OnClickListener(this, 19);
        mCallback64 = new OnClickListener(this, 31);
        mCallback40 = new OnClickListener(this, 7);
        mCallback80 = new OnClickListener(this, 47);
        mCallback38 = new OnClickListener(this, 5);
        mCallback78 = new OnClickListener(this, 45);
        mCallback54 = new OnClickListener(this, 21);
        mCallback66 = new OnClickListener(this, 33);
        mCallback41 = new OnClickListener(this, 8);
        mCallback53 = new OnClickListener(this, 20);
        mCallback47 = new OnClickListener(this, 14);
        mCallback59 = new OnClickListener(this, 26);
        mCallback35 = new OnClickListener(this, 2);
        mCallback74 = new OnClickListener(this, 41);
        mCallback50 = new OnClickListener(this, 17);
        mCallback62 = new OnClickListener(this, 29);
        mCallback36 = new OnClickListener(this, 3);
        mCallback48 = new OnClickListener(this, 15);
        mCallback76 = new OnClickListener(this, 43);
        mCallback63 = new OnClickListener(this, 30);
        mCallback75 = new OnClickListener(this, 42);
        mCallback51 = new OnClickListener(this, 18);
        mCallback69 = new OnClickListener(this, 36);
        mCallback45 = new OnClickListener(this, 12);
        mCallback57 = new OnClickListener(this, 24);
        mCallback72 = new OnClickListener(this, 39);
        mCallback60 = new OnClickListener(this, 27);
        mCallback58 = new OnClickListener(this, 25);
        mCallback34 = new OnClickListener(this, 1);
        mCallback46 = new OnClickListener(this, 13);
        mCallback61 = new OnClickListener(this, 28);
        mCallback73 = new OnClickListener(this, 40);
        // Sets the full-rebind flag and schedules a pass. It comes after every callback field is
        // assigned, so the first executeBindings run attaches listeners that already exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags instead of OR-ing, so a pending 0x1 from setData is dropped.
        // Nothing is lost, because executeBindings does no work for 0x1 alone and 0x2 triggers the
        // full pass.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Schedules the pending bindings through the library instead of calling executeBindings
        // directly here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set. That includes the initial -1L before the constructor's
            // invalidateAll, and a lone 0x1 from setData, even though executeBindings has nothing
            // to do for 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 is accepted, and its value must be an IKeyBoardOnClick or null,
        // otherwise the cast throws ClassCastException. Any other id leaves the binding untouched
        // and returns false.
        boolean variableSet = true;
        // 2 is the id of the data variable
        if (2 == variableId) {
            setData((com.rensanex.t.is10.i.IKeyBoardOnClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the handler, sets bit 0x1, notifies property 2 and schedules a pass. The pass
     * attaches nothing, because only 0x2 rewires listeners. The new handler still takes effect at
     * once, since each key callback reads mData at click time: a click right after this call
     * already reaches the new handler. Passing null makes later clicks do nothing.
     */
    @Override
    public void setData(@Nullable com.rensanex.t.is10.i.IKeyBoardOnClick Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is the same id that setVariable accepts, so observers of that property see
        // the new handler.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Always false. The superclass was given 0 local fields, so no observable field is tracked and
     * no field change can mark this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside one lock. A setData or invalidateAll that arrives
        // during the pass sets fresh bits and schedules another pass, instead of being wiped by
        // this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;
        // Listeners are attached only when the full-rebind bit is set. For example, flags 0x3
        // (data changed plus full rebind) attach them, while 0x1 from setData alone skips the
        // block, because the callbacks never need rewiring for a new handler.
        if ((dirtyFlags & 0x2L) != 0) {

            // Each setOnClickListener replaces the view's previous listener, so repeated full
            // rebinds never stack listeners. key0 gets mCallback43, source id 10, placed after
            // key1 to key9 with ids 1 to 9.
            this.key0.setOnClickListener(mCallback43);
            this.key1.setOnClickListener(mCallback34);
            this.key2.setOnClickListener(mCallback35);
            this.key3.setOnClickListener(mCallback36);
            this.key4.setOnClickListener(mCallback37);
            this.key5.setOnClickListener(mCallback38);
            this.key6.setOnClickListener(mCallback39);
            this.key7.setOnClickListener(mCallback40);
            this.key8.setOnClickListener(mCallback41);
            this.key9.setOnClickListener(mCallback42);
            this.keyA.setOnClickListener(mCallback54);
            this.keyArt.setOnClickListener(mCallback75);
            this.keyB.setOnClickListener(mCallback68);
            this.keyC.setOnClickListener(mCallback66);
            this.keyCapital.setOnClickListener(mCallback74);
            this.keyColon.setOnClickListener(mCallback63);
            this.keyComma.setOnClickListener(mCallback71);
            this.keyD.setOnClickListener(mCallback56);
            this.keyDel.setOnClickListener(mCallback78);
            this.keyDot.setOnClickListener(mCallback72);
            this.keyE.setOnClickListener(mCallback46);
            this.keyEnter.setOnClickListener(mCallback77);
            this.keyF.setOnClickListener(mCallback57);
            this.keyG.setOnClickListener(mCallback58);
            this.keyH.setOnClickListener(mCallback59);
            this.keyI.setOnClickListener(mCallback51);
            this.keyJ.setOnClickListener(mCallback60);
            this.keyK.setOnClickListener(mCallback61);
            this.keyL.setOnClickListener(mCallback62);
            this.keyM.setOnClickListener(mCallback70);
            this.keyN.setOnClickListener(mCallback69);
            this.keyO.setOnClickListener(mCallback52);
            this.keyP.setOnClickListener(mCallback53);
            this.keyPgDn.setOnClickListener(mCallback80);
            this.keyPgUp.setOnClickListener(mCallback79);
            this.keyQ.setOnClickListener(mCallback44);
            this.keyQuestion.setOnClickListener(mCallback73);
            this.keyR.setOnClickListener(mCallback47);
            this.keyS.setOnClickListener(mCallback55);
            this.keySpace.setOnClickListener(mCallback76);
            this.keyT.setOnClickListener(mCallback48);
            this.keyU.setOnClickListener(mCallback50);
            this.keyV.setOnClickListener(mCallback67);
            this.keyW.setOnClickListener(mCallback45);
            this.keyX.setOnClickListener(mCallback65);
            this.keyY.setOnClickListener(mCallback49);
            // 47 calls in all, one for each callback field, so each source id from 1 to 47 is
            // wired to exactly one key. The six row containers and the keyboard root get no
            // listener here.
            this.keyZ.setOnClickListener(mCallback64);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Every key click arrives here with the source id its callback was built with and the
        // clicked view. All 47 cases do the same thing, so the id never changes the outcome, and
        // the handler must tell keys apart by the View it receives. For example, a tap on keyQ
        // arrives as sourceId 11 and calls KeyBoardOnclick with keyQ's view. An id outside 1 to 47
        // matches no case and is ignored.
        switch(sourceId) {
            // Source id 1 comes from mCallback34, attached to key1.
            case 1: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                // If no handler has been set yet, or setData(null) was called, the click is
                // dropped without any error or fallback.
                if (dataJavaLangObjectNull) {


                    // Only the raw clicked view is passed on; no key code or character is worked
                    // out here.
                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 10 is key0, because the digit row runs 1 to 9 and then 0.
            case 10: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 11 starts the letter rows with keyQ, wired through mCallback44.
            case 11: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 13: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 15: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 16: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 17: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 18: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 19: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 20: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 21 is keyA, the first key of the second letter row, wired through
            // mCallback54.
            case 21: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 22: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 23: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 24: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 25: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 26: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 27: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 28: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 29: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 30 is keyColon, which follows keyL (29) in the same row.
            case 30: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 31 is keyZ, the first key of the third letter row, wired through
            // mCallback64.
            case 31: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 32: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 33: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 34: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 35: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 36: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 37: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 38 is keyComma, wired through mCallback71.
            case 38: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 39: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 40: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 41 is keyCapital. Nothing here tracks letter case; any shift state has to
            // be kept by the handler.
            case 41: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            case 42: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 43 is keySpace, wired through mCallback76.
            case 43: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 44 is keyEnter. Like every other case it only forwards the view.
            case 44: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 45 is keyDel. Deleting text is left entirely to the handler.
            case 45: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 46 is keyPgUp, wired through mCallback79.
            case 46: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                break;
            }
            // Source id 47 is keyPgDn, the highest id created in the constructor.
            case 47: {
                // localize variables for thread safety
                // data != null
                boolean dataJavaLangObjectNull = false;
                // data
                com.rensanex.t.is10.i.IKeyBoardOnClick data = mData;



                dataJavaLangObjectNull = (data) != (null);
                if (dataJavaLangObjectNull) {


                    data.KeyBoardOnclick(callbackArg_0);
                }
                // Every case ends in break, so one click reaches the handler exactly once.
                break;
            }
        }
    }
}
