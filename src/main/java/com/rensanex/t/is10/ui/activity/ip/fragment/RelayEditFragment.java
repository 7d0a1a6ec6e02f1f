/*
 * Lets the user step through the stored relays one at a time and rewrite the shown entry's name,
 * address and switch labels in place. initData loads the list from Hawk and shows entry 0. If the
 * list is missing or empty, it shows a no_relay dialog whose dismissal asks RelayActivity to
 * switch to fragment 0. The increase and decrease buttons move currentIndex through searchCamera,
 * which bounds the index and calls freshInfo. The OK button validates the input, writes it into
 * the same RelayBean object and passes the whole list to saveRelayList.
 */
package com.rensanex.t.is10.ui.activity.ip.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.RelayBean;
import com.rensanex.t.is10.business.lift.LiftBusiness;
import com.rensanex.t.is10.databinding.FragmentRelayEditBinding;
import com.rensanex.t.is10.ui.activity.RelayActivity;
import com.rensanex.t.is10.util.MyActivityManager;
import com.rensanex.t.is10.view.ShowDialogFragment;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Objects;

//继电器编辑
public class RelayEditFragment extends BaseNoModelFragment<FragmentRelayEditBinding> implements TextWatcher {

    /**
     * Position in relayBeanList of the entry being edited; searchCamera keeps it within 0 to
     * size-1.
     */
    private int currentIndex = 0;
    /**
     * Refers to the element stored in relayBeanList itself, so the setters in saveNewCameraInfo
     * change the list entry directly.
     */
    private RelayBean relayBean;
    private List<RelayBean> relayBeanList;

    @Override
    protected void initView() {
        dataBinding.etCameraName.addTextChangedListener(this);
        dataBinding.etCameraAddress.addTextChangedListener(this);
        // The IME next action moves focus to the address field. Returning true consumes every
        // editor action from the name field, not only NEXT.
        dataBinding.etCameraName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                dataBinding.etCameraAddress.setFocusable(true);
                dataBinding.etCameraAddress.setFocusableInTouchMode(true);
                dataBinding.etCameraAddress.requestFocus();
            }
            return true;
        });
        // Both stepping buttons go through onViewClick, which dispatches on the view id.
        dataBinding.increase.setOnClickListener(this::onViewClick);
        dataBinding.decrease.setOnClickListener(this::onViewClick);
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        relayBeanList = Hawk.get("RELAY_LIST", null);
        // With no relays there is nothing to edit, so relayBean stays null and the dialog sends
        // the user back.
        if (relayBeanList == null || relayBeanList.isEmpty()) {
            showDialogAutoDismiss(R.string.no_relay, (ShowDialogFragment.OnMyDismissListener) () -> ((RelayActivity) Objects.requireNonNull(getActivity())).changeFragment(0));
        } else {
            relayBean = relayBeanList.get(currentIndex);
            freshInfo();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relay_edit;
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        // The index is changed first, and searchCamera then decides whether the move is valid.
        if (id == R.id.increase) {
            currentIndex++;
            searchCamera();
        } else if (id == R.id.decrease) {
            currentIndex--;
            searchCamera();
        } else if (id == R.id.tv_ok) {
            saveNewCameraInfo();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        MyActivityManager.restoreNoTounchTime();
    }

    private void searchCamera() {
        // Out-of-range moves are undone without refreshing the fields. For example, with 3 entries
        // at index 2, increase makes it 3, which exceeds size-1 = 2, so it is set back to 2 and
        // the display is unchanged. Decrease at index 0 likewise returns to 0.
        if (currentIndex < 0) {
            currentIndex = 0;
            return;
        }
        if (currentIndex > relayBeanList.size() - 1) {
            currentIndex = relayBeanList.size() - 1;
            return;
        }
        relayBean = relayBeanList.get(currentIndex);
        freshInfo();
    }

    private void freshInfo() {
        // The name goes to both the heading label and the editable name field, so calling this
        // after a save updates the heading as well.
        dataBinding.current.setText(relayBean.getName());
        dataBinding.etCameraName.setText(relayBean.getName());
        dataBinding.etCameraAddress.setText(relayBean.getRtspUrl());
        dataBinding.etName1.setText(relayBean.getSwitchName1());
        dataBinding.etName2.setText(relayBean.getSwitchName2());
    }

    private void saveNewCameraInfo() {
        String cameraAddress = Objects.requireNonNull(dataBinding.etCameraAddress.getText()).toString();
        String cameraName = Objects.requireNonNull(dataBinding.etCameraName.getText()).toString();
        // A true result means an error message has already been shown.
        if (validateRelayInput(cameraName, cameraAddress)) return;
        String name1 = Objects.requireNonNull(dataBinding.etName1.getText()).toString();
        String name2 = Objects.requireNonNull(dataBinding.etName2.getText()).toString();

        relayBean.setName(cameraName);
        // Blank labels fall back to "1" and "2", the same defaults the add screen uses.
        relayBean.setSwitchName1(TextUtils.isEmpty(name1) ? "1" : name1);
        relayBean.setSwitchName2(TextUtils.isEmpty(name2) ? "2" : name2);
        relayBean.setRtspUrl(cameraAddress);
        freshInfo();
        LiftBusiness.getInstance().saveRelayList(relayBeanList);
        showDialogAutoDismiss(R.string.wifi_saved);
    }

    /**
     * Unlike the add screen, the duplicate checks accept the current entry's own name or address.
     * A match is an error only when the typed value differs from relayBean's stored value. For
     * example, keeping the name unchanged while editing only the address passes the name check.
     */
    private boolean validateRelayInput(String cameraName, String cameraAddress) {
        if (TextUtils.isEmpty(cameraName)) {
            showDialogAutoDismiss(R.string.input_camera_name);
            return true;
        }
        if (TextUtils.isEmpty(cameraAddress)) {
            showDialogAutoDismiss(R.string.input_camera_no);
            return true;
        }
        if (LiftBusiness.getInstance().checkRelayExist(relayBeanList, cameraName) && !cameraName.equals(relayBean.getName())) {
            showDialogAutoDismiss(R.string.relay_name_exist);
            return true;
        }
        if (LiftBusiness.getInstance().checkIpExist(relayBeanList, cameraAddress) && !cameraAddress.equals(relayBean.getRtspUrl())) {
            showDialogAutoDismiss(R.string.relay_address_exist);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
