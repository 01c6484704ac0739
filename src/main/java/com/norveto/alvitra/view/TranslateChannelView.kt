/*
 * Presents translation channels in a grid overlay where the user taps one item and then confirms
 * it. TranslateChannelAdapter holds the list and the selected position. Item clicks update that
 * position, and its ObservableInt callback turns the confirm button on or off. Confirm hides the
 * view and hands the adapter's current item to translateChannelSelectedListener. The grid uses
 * three columns in landscape and two in portrait, both at creation and on each configuration
 * change.
 */
package com.norveto.alvitra.view

import android.content.Context
import android.content.res.Configuration
import android.databinding.Observable
import android.databinding.ObservableInt
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout

import com.alvitra.callcenter.entity.TranslateBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.TranslateChannelAdapter
import com.norveto.alvitra.util.MyUtil

class TranslateChannelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    private var adapter: TranslateChannelAdapter? = null
    var translateChannelSelectedListener: OnTranslateChannelSelectedListener? = null

    init {
        initViews()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Only landscape and portrait swap the layout manager; any other orientation keeps the
        // current column count.
        if (newConfig?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<RecyclerView>(R.id.channels)?.let {
                it.layoutManager = GridLayoutManager(context, 3)
            }
        } else if (newConfig?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<RecyclerView>(R.id.channels)?.let {
                it.layoutManager = GridLayoutManager(context, 2)
            }
        }
    }

    private fun initViews() {
        View.inflate(context, R.layout.translate_channel_view_layout, this)
        findViewById<Button>(R.id.confirm).apply {
            setOnClickListener {
                // The view is hidden before the listener runs; if adapter is null the listener
                // receives a null channel.
                this@TranslateChannelView.visibility = View.GONE
                translateChannelSelectedListener?.let {
                    it.onTranslateChannelSelected(adapter?.currentSelectedItem())
                }
            }
        }

        adapter = TranslateChannelAdapter(context)
        findViewById<RecyclerView>(R.id.channels).apply {
            adapter = this@TranslateChannelView.adapter
            layoutManager = GridLayoutManager(context,
                    if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2)
            // Ten dp of horizontal and vertical spacing, converted to pixels for this device's
            // density.
            addItemDecoration(GridSpacesItemDecoration(MyUtil.getInstance().dip2px(context, 10f),
                    MyUtil.getInstance().dip2px(context, 10f)))
        }

        adapter?.setOnItemClickListener { adapter, view, position ->
            this@TranslateChannelView.adapter?.apply {
                updateItemSelected(position)
            }
        }

        adapter?.selectedPosition?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                when (sender) {
                    is ObservableInt -> {
                        // Confirm is enabled for any position except -1. The callback fires only
                        // on changes, so the button's state before the first selection comes from
                        // elsewhere.
                        findViewById<Button>(R.id.confirm).isEnabled = sender.get() != -1
                    }
                }
            }
        })

        // Consume clicks so they do not reach views underneath
        setOnClickListener { }
    }

    /**
     * Calling with no argument forwards null to the adapter's updateAll.
     */
    fun updateTranslateChannel(list: List<TranslateBean>? = null) {
        adapter?.updateAll(list)
    }


    interface OnTranslateChannelSelectedListener {
        fun onTranslateChannelSelected(channel: TranslateBean?)
    }
}
