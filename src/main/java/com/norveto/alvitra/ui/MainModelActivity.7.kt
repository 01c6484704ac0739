package com.norveto.alvitra.ui

import android.support.v7.widget.GridLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alvitra.callcenter.entity.ParticipantBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.MainLayoutPartRecyclerAdapter
import com.norveto.alvitra.base.BaseActivity
import com.norveto.alvitra.presenter.MainModelPresenter
import kotlinx.android.synthetic.main.activity_main_model.*

class MainModelActivity : BaseActivity() {

    // Request codes passed to startPartSelectActivity to tell which list a selection updates. Keep
    // the three values distinct.
    private val INTENT_SELECT_PARTICIPANT_MAINLIST: Int = 1
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST: Int = 2
    private val INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND: Int = 4

    lateinit var presenter : MainModelPresenter

    // Rebuilds the two main views, the polling member grid and the split-screen grid from
    // presenter state. Every view property and listener a branch relies on has to be set here,
    // because the method is called repeatedly on the same views.
    fun setMainTwoLayout(){
        main_memeber_polling_layout.visibility = View.GONE
        layout_main_second_row.visibility= View.GONE
        main_view_second.visibility = View.VISIBLE
        main_view.visibility = View.VISIBLE

        tv_main_title.visibility = View.VISIBLE

        // A non-empty checkedList selects the polling main-stream layout, and the mode flags are
        // checked only inside it. Without polling, the flags and mainList size decide everything.
        if(presenter.checkedList!=null&&presenter.checkedList.size>0) {//轮询主流

            main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE

            // Neither all-polling nor fixed-polling: both views show names. The second view shows
            // checkedList[0], and the first view shows mainList[1] only when it exists.
            if(!presenter.bean.isAllPolling&&!presenter.bean.isFixedPolling) {
                main_view_first.visibility = View.VISIBLE
                main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                main_view_second.findViewById<TextView>(R.id.tv_name).text = presenter.checkedList[0].displayName
                if(presenter.mainList.size>1) {
                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                }
            }
            else {
                // With fewer than 2 entries in mainList, only the second view stays, carrying the
                // set-polling tip.
                if(presenter.mainList.size<2) {
                    main_view_first.visibility = View.GONE
                    main_view_second.visibility = View.VISIBLE
                    main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                    main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                }else {

                    // The container's own click is cleared so that only the name text opens
                    // selection or takes the long-click removal.
                    main_view_first.setOnClickListener(null)
                    main_view_first.findViewById<TextView>(R.id.tv_name).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(true,INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    })

                    //长按取消观看主流
                    main_view_first.findViewById<TextView>(R.id.tv_name).setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.removeParticipant(1)
                            // The layout depends entirely on the list sizes, so after removing
                            // index 1 the whole method runs again to rebuild both views and their
                            // listeners.
                            setMainTwoLayout()
                            return true
                        }
                    })

                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName

                    main_view_first.visibility = View.VISIBLE
                    main_view_second.visibility = View.GONE
                }

                main_memeber_polling_layout.visibility = View.VISIBLE
                //轮询列表
                main_memeber_polling_list.layoutManager = GridLayoutManager(this,2)
                if(main_memeber_polling_list.itemDecorationCount>0) {
                    var i = 0
                    while (i < main_memeber_polling_list.itemDecorationCount) {
                        main_memeber_polling_list.removeItemDecorationAt(i)
                        i++
                    }
                }
                // The second argument matches the grid's span count, 2 here and 7 for the
                // split-screen grid.
                main_memeber_polling_list.addItemDecoration(RecyclerItemDecoration(6,2))
                main_memeber_polling_list.adapter = MainLayoutPartRecyclerAdapter(false,true,presenter.getCheckedList(),object : MainLayoutPartRecyclerAdapter.OnItemClickListener{
                    override fun onItemClick(p: ParticipantBean) {

                        // Entries with a null uuid ignore clicks. Only real participants open the
                        // selection screen.
                        if(p.uuid == null){}else {
                            //点击事件
                            startPartSelectActivity(true,INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
                        }
                    }

                    override fun onItemLongClick(p: ParticipantBean) {

                    }
                })
            }
        }
        else{//无轮询主流
            main_view_first.visibility = View.VISIBLE
            main_view_second.visibility = View.VISIBLE
            main_memeber_polling_layout.visibility = View.GONE
            main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
            main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
            main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
            main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
            // Backgrounds, tip colour and title visibility are reset on every call. The branches
            // below only turn views grey, so without this reset a previous mode's look would carry
            // over.
            main_view_first.setBackgroundResource(R.color.color_white)
            main_view_second.setBackgroundResource(R.color.color_white)

            tv_main_title.visibility = View.VISIBLE
            if(presenter.bean.isIfAuto){
                // In auto mode the first view takes no clicks and the title is hidden.
                main_view_first.setOnClickListener(null)

                tv_main_title.visibility = View.GONE
                main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))

            }else if(presenter.bean.isAllPolling){
                tv_main_title.visibility = View.GONE
                main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                main_view_second.setBackgroundResource(R.color.color_FCFCFC)
            }
            else if(presenter.bean.isFixedPolling){
                // In fixed polling, the mainList size decides which view is tappable. At 0 neither
                // is, at 1 the first one is, and at 2 the second one is.
                if(presenter.mainList.size == 0){
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.setOnClickListener(null)
                    main_view_first.setBackgroundResource(R.color.color_FCFCFC)

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setOnClickListener(null)
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)

                }else if(presenter.mainList.size == 1){
                    //轮询固定但是轮询分屏无人
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    main_view_first.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(true,INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
                        }
                    })
                    main_view_first.setBackgroundResource(R.color.color_white)

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setOnClickListener(null)
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)
                }else if(presenter.mainList.size == 2){
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                    main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                    main_view_second.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(true,INTENT_SELECT_PARTICIPANT_CHECKEDLIST,true)
                        }
                    })
                }
                else {
                    // Size 3 or more: the second view is greyed and keeps whatever listener an
                    // earlier call set.
                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)
                }


            }
            else{//单人模式
                if(presenter.mainList.size == 0){
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.setOnClickListener(null)
                    main_view_first.setBackgroundResource(R.color.color_FCFCFC)

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setOnClickListener(null)
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)
                    // Returning here skips the split-screen list rebuild at the end, so
                    // main_memeber_fix_list keeps whatever the previous call put in it.
                    return
                }else if(presenter.mainList.size == 1){
                    // With one main entry, the first view becomes an add button that appends to
                    // mainList.
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                    main_view_first.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST_APPEND)
                        }
                    })
                    main_view_first.setBackgroundResource(R.color.color_FCFCFC)

                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.setOnClickListener(null)
                    main_view_second.setBackgroundResource(R.color.color_FCFCFC)
                }else if(presenter.mainList.size == 2){
                    main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                    main_view_first.findViewById<TextView>(R.id.tv_name).setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.removeParticipant(1)
                            // Removing index 1 changes mainList.size, so the method runs again to
                            // pick the matching branch.
                            setMainTwoLayout()
                            return true
                        }
                    })

                    //点击事件
                    main_view_first.findViewById<TextView>(R.id.tv_name).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            // The trailing index is the mainList position this view shows, the
                            // same index the long-click removes.
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST,false,1)
                        }
                    })

                    // The second view offers an add action while mainList holds two entries.
                    main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.VISIBLE
                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

                    main_view_second.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View?) {
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                        }
                    })
                }
                else {
                    main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                    main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                    // Only reached when mainList has more than 2 entries, because sizes 0, 1 and 2
                    // are handled above, so index 2 exists.
                    main_view_second.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[2].displayName

                    main_view_second.findViewById<TextView>(R.id.tv_name).setOnLongClickListener(object : View.OnLongClickListener {
                        override fun onLongClick(p0: View?): Boolean {
                            presenter.removeParticipant(2)
                            setMainTwoLayout()
                            return true
                        }
                    })

                    main_view_second.findViewById<TextView>(R.id.tv_name).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            // The index 2 matches the mainList[2] entry shown above and removed on
                            // long-click.
                            startPartSelectActivity(false,INTENT_SELECT_PARTICIPANT_MAINLIST,false,2)
                        }
                    })

                    main_view_second.setOnClickListener(null)

                }
            }
        }


        // The split-screen grid always gets at least 21 entries, three full rows of the 7-column
        // grid. Padding only adds and never trims, so a longer source list stays longer.
        val list : MutableList<ParticipantBean> = arrayListOf()
        // In auto or polling modes the grid shows only blank beans, whatever is in checkedList.
        if(presenter.bean.isIfAuto||presenter.bean.isAllPolling||presenter.bean.isFixedPolling){
            while (list.size<21) {
                list.add(ParticipantBean())
            }
        }else {
            if(presenter.checkedList!=null&&presenter.checkedList!!.size>0) {
                list.addAll(presenter.checkedList!!)
                // The first checked participant is dropped from the grid. For example, 4 checked
                // entries leave 3 copied entries plus 18 "auto" placeholders.
                list.removeAt(0)
            }
            while (list.size<21) {
                var p = ParticipantBean()
                p.displayName = getString(R.string.auto)
                list.add(p)
            }
        }
        //分屏列表
        main_memeber_fix_list.visibility = View.VISIBLE
        main_memeber_fix_list.layoutManager = GridLayoutManager(this,7)
        if(main_memeber_fix_list.itemDecorationCount>0) {
            var i = 0
            while (i < main_memeber_fix_list.itemDecorationCount) {
                main_memeber_fix_list.removeItemDecorationAt(i)
                i++
            }
        }
        main_memeber_fix_list.addItemDecoration(RecyclerItemDecoration(1,7))
        main_memeber_fix_list.adapter = MainLayoutPartRecyclerAdapter(false,false,list, null)

    }

}
