/*
 * Fills one binding from two independent requests: the meeting-link call supplies the web address
 * and guest password, and DataRepository's tel call supplies the dial-in numbers. showEnterModel
 * rebuilds the view model from the shared enterModel, password and telBean after each reply. The
 * panel first shows the room number alone and fills in as replies arrive, in either order.
 */
package com.norveto.alvitra.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.ConferenceTelBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.base.BaseFragment;
import com.norveto.alvitra.config.NetRequestApi;
import com.norveto.alvitra.databinding.VideoInviteInfoLayoutBinding;
import com.norveto.alvitra.ui.conference.detail.data.ConferenceDetailEnterModel;
import com.norveto.alvitra.ui.conference.detail.viewmodel.ConferenceDetailEnterMeetingViewModel;
import com.norveto.alvitra.util.DataRepository;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * First tab of the in-meeting invite panel: the other ways to join the room (browser address,
 * meeting device, phone), filled as the conference detail fills them, from the room's share
 * information and the dial-in numbers.
 */
public class InviteInfoFromMeetingFragment extends BaseFragment {

    private String vmrNum;
    private VideoInviteInfoLayoutBinding binding;
    /**
     * The same model is reused on every render. Only the link callback writes meetingAddress;
     * showEnterModel writes all the other fields.
     */
    private final ConferenceDetailEnterModel enterModel = new ConferenceDetailEnterModel();
    /**
     * Stays "" until the link reply arrives, so the first render shows the hardware and phone text
     * with an empty password.
     */
    private String password = "";
    private ConferenceTelBean telBean;

    public static InviteInfoFromMeetingFragment getInstance(String vmrNum) {
        InviteInfoFromMeetingFragment fragment = new InviteInfoFromMeetingFragment();
        fragment.vmrNum = vmrNum;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = VideoInviteInfoLayoutBinding.inflate(inflater, container, false);
        // Rendered once before any reply, so the room number appears immediately.
        showEnterModel();
        OkHttpUtils.get(NetRequestApi.MEETING_LINK_URL).params("vmrNum", vmrNum).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject reply = new JSONObject(s);
                    JSONObject data = reply.optJSONObject("data");
                    // Needs code "0" and a data object; otherwise nothing changes. optString
                    // yields "" for a missing webUrl or guestPassword.
                    if ("0".equals(reply.optString("code")) && data != null) {
                        enterModel.meetingAddress = data.optString("webUrl");
                        password = data.optString("guestPassword");
                        showEnterModel();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        new DataRepository().requestConferenceTel(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                try {
                    ConferenceTelBean bean = new Gson().fromJson(s, ConferenceTelBean.class);
                    // Only a reply with code "0" replaces telBean; a failed or unparsable reply
                    // keeps the previous one, or none.
                    if (bean != null && "0".equals(bean.code)) {
                        telBean = bean;
                        showEnterModel();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * A reply may arrive after the fragment has detached, when getContext() is null and getString
     * could not be called.
     */
    private void showEnterModel() {
        if (binding == null || getContext() == null) {
            return;
        }
        enterModel.meetingNumber = vmrNum;
        enterModel.meetingPassword = password;
        enterModel.hardwareAddress = getString(R.string.conference_detail_info_other_enter_hardware_call, vmrNum);
        enterModel.hardwarePassword = getString(R.string.conference_detail_info_other_enter_hardware_password, password);
        enterModel.phoneNumberVmr = vmrNum;
        enterModel.phoneNumberVmrPassword = password;
        ArrayList<ConferenceTelBean.TelBean> tels = telBean == null ? null : telBean.data;
        // Both phone lines need at least two numbers: item 0 fills the inner line and item 1 the
        // outer one. With fewer numbers, those fields keep their earlier values or stay unset.
        if (tels != null && tels.size() > 1) {
            enterModel.phoneNumberInner = getString(R.string.reference_other_phone, tels.get(0).name, tels.get(0).tel, vmrNum, TextUtils.isEmpty(password) ? "" : password);
            enterModel.phoneNumberOuter = getString(R.string.reference_other_phone, tels.get(1).name, tels.get(1).tel, vmrNum, TextUtils.isEmpty(password) ? "" : password);
        }
        // A new view model wraps the same enterModel each time; executePendingBindings applies it
        // now rather than on the next frame.
        binding.setConferenceDetailEnterMeetingViewModel(new ConferenceDetailEnterMeetingViewModel(enterModel));
        binding.executePendingBindings();
    }
}
