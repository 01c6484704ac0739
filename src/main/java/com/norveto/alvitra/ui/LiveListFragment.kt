/*
 * Shows live streams for the user to choose one. onCreate loads the required "list" parcelable
 * array from the arguments, and init binds it to a ConfLiveRecycleViewAdapter with vertical
 * dividers. The OK button reports the adapter's selected entry to clickListener, and the back
 * button calls leftContainerListener.onDismiss. Both listeners are lateinit, so setListener and
 * setLeftContainerListner must run before either button is tapped.
 */
package com.norveto.alvitra.ui

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alvitra.callcenter.entity.LiveStreamBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ConfLiveRecycleViewAdapter
import com.norveto.alvitra.base.BaseChildFragment
import com.norveto.alvitra.listener.OnVideoLeftContainerListener

class LiveListFragment:BaseChildFragment(){
    private var liveList:MutableList<LiveStreamBean> = ArrayList()
    private lateinit var adapter: ConfLiveRecycleViewAdapter
    private lateinit var leftContainerListener:OnVideoLeftContainerListener
    lateinit var clickListener: ControlLiveClickListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must hold a "list" entry; !! throws otherwise.
        liveList.addAll((arguments?.getParcelableArrayList<LiveStreamBean>("list"))!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_live_list, container, false)
        init(view)
        return view
    }

    override fun init(view: View) {
        super.init(view)
        view.findViewById<TextView>(R.id.title_bar_title).text = resources.getString(R.string.dialog_title_live)
        adapter = ConfLiveRecycleViewAdapter(liveList,_mActivity as Context)
        view.findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@LiveListFragment.context)
            adapter = this@LiveListFragment.adapter
            addItemDecoration(DividerItemDecoration(_mActivity as Context,DividerItemDecoration.VERTICAL))
        }
        //确认开始直播
        view.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            // A negative select sends nothing; select 2 sends liveList[2].
            if (adapter.select>=0) clickListener.onLiveItemSelected(liveList[adapter.select])
        }
        //关闭窗口
        view.findViewById<ImageView>(R.id.title_bar_back).setOnClickListener {
            leftContainerListener.onDismiss()
        }
    }

    /**
     * Needs init to have run first, since adapter is lateinit; it changes liveList in place rather
     * than reassigning it and then tells the adapter to redraw.
     */
    fun setData(list: MutableList<LiveStreamBean>){
        liveList.clear()
        liveList.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun setListener(listener: ControlLiveClickListener){
        clickListener = listener
    }

    fun setLeftContainerListner(listener: OnVideoLeftContainerListener){
        leftContainerListener = listener
    }

    interface ControlLiveClickListener{
        fun onLiveItemSelected(item:LiveStreamBean)
    }
}
