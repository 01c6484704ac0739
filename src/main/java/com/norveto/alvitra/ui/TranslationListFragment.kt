/*
 * Lists translation channels in a two-column grid, beside a vertical volume bar and an empty-state
 * message. The channel list, selected index and volume come from the arguments in onCreate. init
 * builds the adapter and widgets from them, and updateChannels later replaces the data in place.
 * An adapter observer switches between the empty and filled layouts whenever the item count can
 * change. Choices and volume changes go out through ControlTranslateClickListener, and both a
 * channel pick and the back button call onDismiss on OnVideoLeftContainerListener; with no
 * listener set these calls do nothing.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alvitra.callcenter.entity.TranslateBean
import com.alvitra.skeleton.util.MyUtil
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.ConfTranslateRecycleViewAdapter
import com.norveto.alvitra.base.BaseChildFragment
import com.norveto.alvitra.listener.OnVideoLeftContainerListener
import com.norveto.alvitra.view.GridSpacesItemDecoration
import com.norveto.alvitra.view.VerticalSeekBar

import java.util.ArrayList

class TranslationListFragment : BaseChildFragment() {
    companion object {
        const val BUNDLE_TRANSLATE_ITEMS = "BUNDLE_TRANSLATE_ITEMS"
        const val BUNDLE_TRANSLATE_CURRENT = "BUNDLE_TRANSLATE_CURRENT"
        const val BUNDLE_TRANSLATE_VOLUME_TRANSLATE = "BUNDLE_TRANSLATE_VOLUME_TRANSLATE"

    }

    /**
     * Assigned in init; checkIfEmpty and updateChannels read it, so neither may run before the
     * view is created.
     */
    private lateinit var adapter: ConfTranslateRecycleViewAdapter
    private var clickListener: ControlTranslateClickListener? = null
    private var leftContainerListener: OnVideoLeftContainerListener? = null
    private var liveList: MutableList<TranslateBean> = ArrayList()
    /**
     * -1 means no channel is selected, and the volume bar is disabled in that state.
     */
    private var currentIndex: Int = -1
    //翻译通道模式下总的翻译人员声音的音量
    private var translateVolume: Int = 100

    /**
     * Only these callbacks can change the item count, so each of them re-checks the empty state.
     */
    private val observer = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            checkIfEmpty()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            checkIfEmpty()

        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            checkIfEmpty()
        }
    }

    /**
     * Zero items shows the no_translate text and hides the has_translate block, and any other
     * count does the reverse; requireView throws if the view is gone.
     */
    private fun checkIfEmpty() {
        val isEmpty = adapter.itemCount <= 0
        requireView().findViewById<TextView>(R.id.no_translate).visibility = if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.has_translate).visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getParcelableArrayList<TranslateBean>(BUNDLE_TRANSLATE_ITEMS)?.let { liveList.addAll(it) }
        // The -1 and 100 fallbacks apply only when there are no arguments; a bundle that lacks a
        // key gives getInt's default of 0.
        currentIndex = arguments?.getInt(BUNDLE_TRANSLATE_CURRENT) ?: -1
        translateVolume = arguments?.getInt(BUNDLE_TRANSLATE_VOLUME_TRANSLATE) ?: 100
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_translate_list, container, false)
        init(view)
        return view
    }

    override fun init(view: View) {
        super.init(view)
        adapter = ConfTranslateRecycleViewAdapter(currentIndex, liveList, _mActivity)

        view.findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(context, 2)

        val division = MyUtil.dip2px(_mActivity, 6f)
        view.findViewById<RecyclerView>(R.id.recycler)
                .addItemDecoration(GridSpacesItemDecoration(division, division))

        //先解除旧adapter上的监听，再设置新adapter
        view.findViewById<RecyclerView>(R.id.recycler).adapter?.unregisterAdapterDataObserver(observer)
        view.findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        adapter.registerAdapterDataObserver(observer)

        // The bar shows the main share, which is the complement of the translator volume, clamped
        // to 0..100. A volume of 30 gives progress 70, and a volume of 120 gives -20, which
        // becomes 0.
        var progressTranslate = 100 - translateVolume
        if (progressTranslate > 100) {
            progressTranslate = 100
        } else if (progressTranslate < 0) {
            progressTranslate = 0
        }
        view.findViewById<VerticalSeekBar>(R.id.seek_bar_volume).progress = progressTranslate
        view.findViewById<VerticalSeekBar>(R.id.seek_bar_volume).setOnSeekBarChangeListener(object : VerticalSeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: VerticalSeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: VerticalSeekBar?) {
                Log.e("28850949seekbar", "onStartTrackingTouch progress = " + requireView().findViewById<VerticalSeekBar>(R.id.seek_bar_volume).progress)
            }

            // The listener hears only at the end of a drag, as (progress, 100 - progress), so
            // progress 70 reports main 70 and translate 30.
            override fun onStopTrackingTouch(seekBar: VerticalSeekBar?) {
                Log.e("28850949seekbar", "onStopTrackingTouch progress = " + requireView().findViewById<VerticalSeekBar>(R.id.seek_bar_volume).progress)
                clickListener?.onTranslateVolumeChanged(requireView().findViewById<VerticalSeekBar>(R.id.seek_bar_volume).progress, 100 - requireView().findViewById<VerticalSeekBar>(R.id.seek_bar_volume).progress)
            }
        })
        view.findViewById<VerticalSeekBar>(R.id.seek_bar_volume).isEnabled = currentIndex != -1

        adapter.onItemClickListener = object : ConfTranslateRecycleViewAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int) {
                // Tapping the channel that is already selected does nothing; any other position is
                // looked up in liveList, reported, and followed by onDismiss.
                if (pos != currentIndex) {
                    clickListener?.onTranslateItemSelected(liveList[pos])
                    leftContainerListener?.onDismiss()
                }
            }
        }

        view.findViewById<ImageView>(R.id.title_bar_back).setOnClickListener {
            leftContainerListener?.onDismiss()
        }
    }

    /**
     * Runs after onCreateView, so the view exists and the first empty check is valid.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        checkIfEmpty()
    }

    fun updateChannels(list: List<TranslateBean>, current: TranslateBean?) {
        liveList.clear()
        liveList.addAll(list)
        // indexOf matches by equals, so a null or absent current gives -1, which disables the
        // volume bar. The selection is set before notifyDataSetChanged so that the redraw shows
        // it.
        currentIndex = liveList.indexOf(current)
        adapter.selectItem(currentIndex)
        requireView().findViewById<VerticalSeekBar>(R.id.seek_bar_volume).isEnabled = currentIndex != -1
        adapter.notifyDataSetChanged()
    }

    fun setListener(listener: TranslationListFragment.ControlTranslateClickListener) {
        clickListener = listener
    }

    fun setLeftContainerListener(listener: OnVideoLeftContainerListener) {
        this.leftContainerListener = listener
    }

    interface ControlTranslateClickListener {
        fun onTranslateItemSelected(item: TranslateBean)
        fun onTranslateItemStopped(item: TranslateBean)

        fun onTranslateVolumeChanged(mainVolume: Int, translateVolume: Int)
    }
}
