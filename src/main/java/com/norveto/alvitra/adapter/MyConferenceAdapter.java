/*
 * Shows conferences as expandable groups using the thoughtbot ExpandableRecyclerViewAdapter, which
 * flattens groups and their children into RecyclerView positions. Group headers show the title and
 * item count, and rotate an arrow on expand or collapse. Child rows show a conference's name and
 * formatted capacity, plus a right-hand icon for type 2. Tapping a child hands its
 * MyConferenceBean to the listener set by setListener. Each group's items must be MyConferenceBean
 * instances, because children are cast to that type when bound.
 */
package com.norveto.alvitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.norveto.alvitra.Bean.MyConferenceBean;
import com.norveto.alvitra.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class MyConferenceAdapter extends ExpandableRecyclerViewAdapter<MyConferenceAdapter.ConferenceGroupViewHolder, MyConferenceAdapter.ConferenceItemViewHolder> {

    private OnItemClickListener listener;
    private Context mContext;

    public MyConferenceAdapter(Context context, List<? extends ExpandableGroup> groups) {
        // The library keeps the groups list and tracks which groups are expanded.
        super(groups);
        mContext = context;
    }

    @Override
    public ConferenceGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conference_group_layout, parent, false);

        return new ConferenceGroupViewHolder(view);
    }

    @Override
    public ConferenceItemViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conference_item_layout, parent, false);


        return new ConferenceItemViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(ConferenceItemViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        // The cast throws ClassCastException if a group holds any other item type.
        MyConferenceBean conferenceBean = (MyConferenceBean) group.getItems().get(childIndex);

        holder.onBind(conferenceBean);

    }

    @Override
    public void onBindGroupViewHolder(ConferenceGroupViewHolder holder, int flatPosition, ExpandableGroup group) {

        // setGroup must come first, because the title, the count and the expand and collapse hooks
        // all read the stored group.
        holder.setGroup(group);
        holder.setGroupTitle();
        holder.setTotalCount();
    }

    class ConferenceItemViewHolder extends ChildViewHolder {

        private TextView itemTitle;
        private TextView itemDesp;
        private ImageView ivRight;
        private View itemview;

        public ConferenceItemViewHolder(View itemView) {
            super(itemView);

            itemview = itemView;

            itemTitle = (TextView) itemView.findViewById(R.id.tv_title);
            itemDesp = (TextView) itemView.findViewById(R.id.tv_desp);

            ivRight = (ImageView) itemView.findViewById(R.id.iv_right);

        }


        public void onBind(final MyConferenceBean bean) {


            // The listener field is read at click time, so a listener set after binding still
            // receives taps. Without one, taps do nothing.
            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });

            itemTitle.setText(bean.getName());


            // The capacity is inserted into the conference_capacity_tip format string.
            itemDesp.setText(String.format(mContext.getString(R.string.conference_capacity_tip), bean.getCapacity()));

            // Type 2 shows the icon. Other types hide it, which also clears visibility left over
            // on a recycled view.
            if (bean.getType() == 2) {
                ivRight.setVisibility(View.VISIBLE);
            } else {
                ivRight.setVisibility(View.GONE);
            }


        }

    }

    class ConferenceGroupViewHolder extends GroupViewHolder {


        private TextView groupTitle;
        private TextView totalCount;
        private ImageView arrow;

        private ExpandableGroup group;

        public ConferenceGroupViewHolder(View itemView) {
            super(itemView);


            groupTitle = (TextView) itemView.findViewById(R.id.tv_title);
            totalCount = (TextView) itemView.findViewById(R.id.tv_desp);

            arrow = (ImageView) itemView.findViewById(R.id.iv_right);

        }

        public void setGroup(ExpandableGroup group) {
            this.group = group;
        }


        public void setGroupTitle() {
            if (group != null) {
                groupTitle.setText(group.getTitle());
            }
        }

        public void setTotalCount() {
            if (group != null) {
                // Shows the child count in parentheses, for example "(4)" for four conferences.
                totalCount.setText("(" + group.getItemCount() + ")");
            }
        }


        @Override
        public void expand() {
            //展开
            if (group.getItemCount() > 0) {
                animateExpand();
            }
        }

        @Override
        public void collapse() {

            //关闭
            if (group.getItemCount() > 0) {
                animateCollapse();
            }
        }

        private void animateExpand() {
            // Rotates the arrow about its centre from 360 to 180 degrees over 300 ms. fillAfter
            // holds it at 180 once finished, and animateCollapse turns it back from 180 to 360.
            RotateAnimation rotate =
                    new RotateAnimation(360, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }

        private void animateCollapse() {
            RotateAnimation rotate =
                    new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(300);
            rotate.setFillAfter(true);
            arrow.setAnimation(rotate);
        }
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(MyConferenceBean conferenceItemBean);
    }

}
