/*
 * Binds conference attendee view models to rows that show a selection mark, a Glide-loaded avatar
 * and a name, and lets the user toggle the mark when selection is enabled. Selection is stored
 * only in each model's selectRes drawable ID, so the select-all checks, the delete request and the
 * local removal all read that field. deleteMember sends the marked members to the server and
 * removes them locally when the reply's code is "0". The three observable fields publish loading
 * state, success and error codes.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lzy.okhttputils.callback.StringCallback;
import com.norveto.alvitra.Bean.RemoveInvitationMemberBean;
import com.norveto.alvitra.R;
import com.norveto.alvitra.contacts.manager.ContactsManager;
import com.norveto.alvitra.ui.conference.create.viewmodel.ConferenceAttendeeItemViewModel;
import com.norveto.alvitra.util.DataRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceAttendeeAdapter extends BaseQuickAdapter<ConferenceAttendeeItemViewModel, BaseViewHolder> {

    /**
     * Set to true while the removal request runs and to false once it ends in any way.
     */
    public ObservableBoolean  showLoadingDialog = new ObservableBoolean(false);
    /**
     * Set to true after a successful removal; ObservableBoolean notifies only on a change, so a
     * later success is seen only if the flag was reset in between.
     */
    public ObservableBoolean  deleteMemberSuccess = new ObservableBoolean(false);
    /**
     * Receives the reply's code whenever it is not "0".
     */
    public ObservableField<String> requestErrorCodeResult = new ObservableField<>("");

    private   Context         mContext;
    private  MyOnItemClickListener   onItemClickListener;
    /**
     * Controls whether a tap toggles the mark and is set through setItemEnable; whether the mark
     * is shown is decided per item by attendeeModel.isShowSelect.
     */
    private boolean isShowSelect = false;


    public  interface   MyOnItemClickListener{
        void    onItemClick(ConferenceAttendeeItemViewModel item,  boolean isSelectAll);
    }


    public  void   setMyOnItemClickListener(MyOnItemClickListener   onChildClickListener){
        this.onItemClickListener=onChildClickListener;
    }

    /**
     * The list that the selection checks, deleteMember and getCurrentData read; the constructor
     * and refreshData set it to the same list given to the base adapter.
     */
    private List<ConferenceAttendeeItemViewModel> mList;

    public ConferenceAttendeeAdapter(Context context, @Nullable List<ConferenceAttendeeItemViewModel> data) {
        super(R.layout.item_conference_attendee, data);
        this.mContext = context;
        this.mList = data;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ConferenceAttendeeItemViewModel item) {
        ImageView  iv_select = (ImageView) helper.itemView.findViewById(R.id.image_select);
        ImageView  iv_avatar = (ImageView) helper.itemView.findViewById(R.id.iv_avatar);
        TextView   tv_name   = (TextView) helper.itemView.findViewById(R.id.tv_name);
        // Every view is set from the model on each bind, since holders are reused.
        iv_select.setImageResource(item.attendeeModel.selectRes.get());
        RequestOptions options = new RequestOptions();
        options.placeholder(item.attendeeModel.avarPlaceHolder.get());
        Glide.with(mContext).load(item.attendeeModel.avarUrl.get()).apply(options).into(iv_avatar);
        tv_name.setText(item.attendeeModel.name.get());
        if (item.attendeeModel.isShowSelect.get()) {
            iv_select.setVisibility(View.VISIBLE);
        } else {
            iv_select.setVisibility(View.GONE);
        }

        // Flips the mark between the two drawables on each model matching the tapped item by
        // deleteId and name, redraws all rows, then reports whether no model is left unmarked.
        helper.itemView.setOnClickListener(v -> {
            if (!isShowSelect) {return;  }
            for (ConferenceAttendeeItemViewModel  model : mList) {
                if (model.attendeeModel.deleteId.equals(item.attendeeModel.deleteId) && model.attendeeModel.name.equals(item.attendeeModel.name)) {
                    if (model.attendeeModel.selectRes.get() == R.drawable.icon_item_selected) {
                        model.attendeeModel.selectRes.set(R.drawable.icon_item_select_none);
                    } else {
                        model.attendeeModel.selectRes.set(R.drawable.icon_item_selected);
                    }
                }
            }
            notifyDataSetChanged();
            boolean isSelectAll=true;
            for (ConferenceAttendeeItemViewModel  model : mList) {
                if(model.attendeeModel.selectRes.get() == R.drawable.icon_item_select_none) {
                    isSelectAll=false;  //当前是非全选
                    break;
                }
            }
            //回调给父类：当前是否全选
            if(onItemClickListener!=null) {
                onItemClickListener.onItemClick(item,isSelectAll);
            }
        });


    }


    public void refreshData(List<ConferenceAttendeeItemViewModel> list) {
        this.mList = list;
        setNewData(list);

    }


    /**
     * True once any model shows the selected drawable; false for an empty list.
     */
    public  boolean   isHaveSelectMember() {
        boolean  isHaveSelected = false;
        for (ConferenceAttendeeItemViewModel  model : mList) {
            if(model.attendeeModel.selectRes.get() == R.drawable.icon_item_selected) {
                isHaveSelected = true; //包含已选中人
                break;
            }
        }
        return  isHaveSelected;

    }



    /**
     * Only the select_none drawable counts as unselected, so an empty list reports true.
     */
    public  boolean   isSelectAll() {
        boolean  isSelectAll=true;
        for (ConferenceAttendeeItemViewModel  model : mList) {
            if(model.attendeeModel.selectRes.get() == R.drawable.icon_item_select_none) {
                isSelectAll=false;  //当前是非全选
                break;
            }
        }
        return  isSelectAll;
    }




    /**
     * Builds one removal entry per marked model, mapping attendee type 0, 1 and 2 to request type
     * 2, 1 and 3; for any other type the bean's type stays at its default. The meeting ID comes
     * from the last marked model.
     */
    public   void  deleteMember() {
        showLoadingDialog.set(true);
        ArrayList<RemoveInvitationMemberBean>  removeMemberList=new ArrayList<>();
        long meettingId = 0;
        for (ConferenceAttendeeItemViewModel model : mList) {
            if (model.attendeeModel.selectRes.get() == R.drawable.icon_item_selected) {
                RemoveInvitationMemberBean memberBean = new RemoveInvitationMemberBean();
                memberBean.memberId = model.attendeeModel.deleteId;
                meettingId = model.meettingId;
                if (model.attendeeModel.type == 0) {
                    memberBean.type=2;
                }else if(model.attendeeModel.type == 1){
                    memberBean.type=1;
                }else if(model.attendeeModel.type == 2){
                    memberBean.type=3;
                }
                removeMemberList.add(memberBean);
            }
        }
        // With nothing marked, the request is still sent, with ID 0 and an empty member string.
        String item = "";
        if (removeMemberList.size() > 0) {
            Gson gson = new Gson();
            item = gson.toJson(removeMemberList);
        }
        new DataRepository().requestRemoveInvitation(String.valueOf(meettingId), item, new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // An empty body only hides the loading state.
                if(!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        String code = jsonObject.optString("code");
                        if ("0".equals(code)) {

                            // Removing through the iterator lets the list shrink while it is
                            // walked; models are picked by their mark when the reply arrives, not
                            // from removeMemberList.
                            Iterator<ConferenceAttendeeItemViewModel> iterator = mList.iterator();
                            while (iterator.hasNext()) {
                                if(iterator.next().attendeeModel.selectRes.get() == R.drawable.icon_item_selected) {
                                    iterator.remove();
                                }
                            }
                             notifyDataSetChanged();
                             //  ----->对数据进行本地删除处理
                             ContactsManager.getInstance().removeInvited(removeMemberList);
                             deleteMemberSuccess.set(true);
                        }else{
                            requestErrorCodeResult.set(code);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Runs after success, an error code or a JSON failure.
                        showLoadingDialog.set(false);
                    }
                } else {
                    showLoadingDialog.set(false);
                }
            }

            // Transport failures only hide the loading state; no error code is published.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                showLoadingDialog.set(false);
            }
        });
    }

    /**
     * Returns the adapter's own list rather than a copy, so the caller's changes affect the
     * adapter.
     */
    public List<ConferenceAttendeeItemViewModel> getCurrentData() {
        return mList;
    }

    public void setItemEnable(boolean isShowSelect) {
        this.isShowSelect=isShowSelect;
    }
}
