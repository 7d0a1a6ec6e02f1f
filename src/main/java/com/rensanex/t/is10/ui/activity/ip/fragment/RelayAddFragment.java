/*
 * Collects a new relay's name, address and two switch labels from four text fields and appends the
 * relay to the list read from Hawk under "RELAY_LIST". initView attaches the watchers and focus
 * handlers and loads that list. Pressing OK in onViewClick first checks the eight-entry cap, then
 * runs validateRelayInput, builds a RelayBean and passes the whole list to
 * LiftBusiness.saveRelayList. Any keystroke in the four fields calls
 * MyActivityManager.restoreNoTounchTime.
 */
package com.rensanex.t.is10.ui.activity.ip.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.RelayBean;
import com.rensanex.t.is10.business.lift.LiftBusiness;
import com.rensanex.t.is10.databinding.FragmentRelayAddBinding;
import com.rensanex.t.is10.util.MyActivityManager;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

//添加继电器
public class RelayAddFragment extends BaseNoModelFragment<FragmentRelayAddBinding> implements TextWatcher {
    private static final String TAG = "RelayAddFragment";
    /**
     * Held in memory for the life of the view, so a relay added here is already present when the
     * next add runs its duplicate checks.
     */
    private List<RelayBean> relayBeanList;

    @Override
    protected void initView() {
        // The fragment itself is the TextWatcher for all four fields, so typing in any of them
        // reaches onTextChanged.
        dataBinding.etRelayAddress.addTextChangedListener(this);
        dataBinding.etRelayName.addTextChangedListener(this);
        dataBinding.etName1.addTextChangedListener(this);
        dataBinding.etName2.addTextChangedListener(this);
        // On focus the hint is moved into the view's tag and cleared; on blur it is read back from
        // the tag, so the blur branch depends on the focus branch having run first.
        dataBinding.etRelayAddress.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String hint = dataBinding.etRelayAddress.getHint().toString();
                dataBinding.etRelayAddress.setTag(hint);
                dataBinding.etRelayAddress.setHint("");
            } else {
                String hint = dataBinding.etRelayAddress.getTag().toString();
                dataBinding.etRelayAddress.setHint(hint);
            }
        });

        // Same hint stash-and-restore as the address field, repeated for the name and the two
        // switch labels.
        dataBinding.etRelayName.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String hint = dataBinding.etRelayName.getHint().toString();
                dataBinding.etRelayName.setTag(hint);
                dataBinding.etRelayName.setHint("");
            } else {
                String hint = dataBinding.etRelayName.getTag().toString();
                dataBinding.etRelayName.setHint(hint);
            }
        });

        dataBinding.etName1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String hint = dataBinding.etName1.getHint().toString();
                dataBinding.etName1.setTag(hint);
                dataBinding.etName1.setHint("");
            } else {
                String hint = dataBinding.etName1.getTag().toString();
                dataBinding.etName1.setHint(hint);
            }
        });

        dataBinding.etName2.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                String hint = dataBinding.etName2.getHint().toString();
                dataBinding.etName2.setTag(hint);
                dataBinding.etName2.setHint("");
            } else {
                String hint = dataBinding.etName2.getTag().toString();
                dataBinding.etName2.setHint(hint);
            }
        });

        // Hawk.get falls back to the null default when nothing is stored, which is turned into an
        // empty list here.
        relayBeanList = Hawk.get("RELAY_LIST", null);
        if (relayBeanList == null) relayBeanList = new ArrayList<>();
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relay_add;
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.tv_ok) {
            // Eight entries is the limit: at size 8 the add is refused before any input is read,
            // so the list never grows past eight through this screen.
            if (relayBeanList != null && relayBeanList.size() >= 8) {
                showDialogAutoDismiss(R.string.max_relay_tips);
                return;
            }
            String relayAddress = Objects.requireNonNull(dataBinding.etRelayAddress.getText()).toString();
            String relayName = Objects.requireNonNull(dataBinding.etRelayName.getText()).toString();
            // A true result means a message has already been shown, so the add stops.
            if (validateRelayInput(relayName, relayAddress)) {
                return;
            }

            String name1 = Objects.requireNonNull(dataBinding.etName1.getText()).toString();
            String name2 = Objects.requireNonNull(dataBinding.etName2.getText()).toString();
            RelayBean relayBean = new RelayBean();
            // Blank switch labels default to "1" and "2", so every stored relay has non-empty
            // labels.
            relayBean.setSwitchName1(TextUtils.isEmpty(name1) ? "1" : name1);
            relayBean.setSwitchName2(TextUtils.isEmpty(name2) ? "2" : name2);
            relayBean.setName(relayName);
            relayBean.setRtspUrl(relayAddress);
            if (relayBeanList == null) {
                relayBeanList = new ArrayList<>();
            }
            Log.d(TAG, "relay list add " + relayBean);
            // The new bean is added to the in-memory list before the whole list, not just the new
            // entry, is passed to saveRelayList.
            relayBeanList.add(relayBean);
            LiftBusiness.getInstance().saveRelayList(relayBeanList);
            // Only the name field is cleared; the address and label fields keep their text for the
            // next entry.
            dataBinding.etRelayName.setText("");
            showDialogAutoDismiss(R.string.relay_added);
        }
    }

    /**
     * The checks run in a fixed order (empty name, empty address, duplicate name, duplicate
     * address), and the first failure shows its message and returns true. Both duplicate checks
     * are delegated to LiftBusiness against the in-memory list.
     */
    private boolean validateRelayInput(String relayName, String relayAddress) {
        if (TextUtils.isEmpty(relayName)) {
            showDialogAutoDismiss(R.string.input_relay_name);
            return true;
        }
        if (TextUtils.isEmpty(relayAddress)) {
            showDialogAutoDismiss(R.string.input_relay_address);
            return true;
        }
        if (LiftBusiness.getInstance().checkRelayExist(relayBeanList, relayName)) {
            showDialogAutoDismiss(R.string.relay_name_exist);
            return true;
        }
        if (LiftBusiness.getInstance().checkIpExist(relayBeanList, relayAddress)) {
            showDialogAutoDismiss(R.string.relay_address_exist);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This is the only watcher callback that does any work; beforeTextChanged and
        // afterTextChanged are empty.
        MyActivityManager.restoreNoTounchTime();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
