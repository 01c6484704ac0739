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
    // Must be assigned before setMainFourLayout runs. The method reads presenter.bean and its
    // lists straight away, and lateinit throws on access before assignment.
    lateinit var presenter : MainModelPresenter
    private val INTENT_SELECT_PARTICIPANT_CHECKEDLIST: Int

    // Sets up the four participant views on the main screen and the polling member lists for each mode.
    private fun setMainFourLayout() {
        // The second row and the second tile are forced visible on every call. Later branches may
        // hide tiles again depending on list sizes.
        layout_main_second_row.visibility = View.VISIBLE
        main_view_second.visibility = View.VISIBLE
        main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE

        main_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE

        main_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
        main_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
        main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE

        // Every call first resets the three tiles to white, so colours left by a previous mode
        // don't carry over. Each mode branch then sets its own background.
        main_view_second.setBackgroundColor(resources.getColor(R.color.color_white))
        main_view_third.setBackgroundColor(resources.getColor(R.color.color_white))
        main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_white))

        if (main_memeber_polling_list.itemDecorationCount>0) {
            var i = 0
            while (i < parallel_memeber_list.itemDecorationCount) {
                parallel_memeber_list.removeItemDecorationAt(i)
                i++
            }
        }

        // The main polling list is given a two-column grid on every call, whatever the mode.
        main_memeber_polling_list.layoutManager = GridLayoutManager(this@MainModelActivity,2)

        // Modes are checked in a fixed order: isIfAuto wins over isAllPolling, which wins over
        // isFixedPolling. If none is set, the default branch shows every tile as auto. Reordering
        // these checks changes which mode a bean with several flags set will show.
        when (presenter.bean.isIfAuto) {
            true -> {
                // In auto mode all three lower tiles show the same auto text and colour,
                // independent of any list contents.
                main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)

                main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))

                main_view_second.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                main_view_third.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
            }
            // This is reached only when isIfAuto is false. Its inner branches decide between
            // all-polling, fixed polling and the default auto layout.
            false -> {
                when (presenter.bean.isAllPolling) {
                    // All-polling mode hides every tip first and then re-enables only the ones
                    // justified by checkedList size, so tiles beyond that count stay blank.
                    true -> {
                        main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                        main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                        main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

                        main_view_second.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                        main_view_third.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                        main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                        // In all-polling mode, tiles light up by checkedList size: above 0 the
                        // second tile, above 2 the third, above 3 the fourth. Example: size 3
                        // lights the second and third tiles. The fourth gets "auto" text, but its
                        // tip stays hidden from the step above.
                        if (presenter.checkedList.size > 0) {
                            // Once any member is checked, the first tile is hidden, so the second
                            // tile becomes the leading visible one.
                            main_view_first.visibility = View.GONE
                            main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            main_view_second.setBackgroundColor(resources.getColor(R.color.color_white))

                            main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                            // This only sets text. The third and fourth tips stay hidden unless
                            // the larger-size checks below make them visible.
                            main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                        }

                        if (presenter.checkedList.size > 2) {
                            main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            main_view_third.setBackgroundColor(resources.getColor(R.color.color_white))

                            main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                        }

                        if (presenter.checkedList.size > 3) {
                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                            main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_white))

                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                        }
                    }
                    false -> {
                        when(presenter.bean.isFixedPolling){
                            true ->{
                                // The first tile's tip is hidden here so that it only reappears
                                // when mainList is non-empty.
                                main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE

                                // Fixed polling makes the second to fourth tiles visible again,
                                // undoing any hiding left from an earlier all-polling layout.
                                main_view_second.visibility = View.VISIBLE
                                main_view_third.visibility = View.VISIBLE
                                main_view_fourth.visibility = View.VISIBLE

                                main_view_second.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                                main_view_third.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))
                                main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                // Listeners from a previous call are cleared first. Only the size
                                // checks below reattach them, so at most the tile right after the
                                // last named one is clickable.
                                main_view_second.setOnClickListener(null)
                                main_view_third.setOnClickListener(null)
                                main_view_fourth.setOnClickListener(null)

                                if (presenter.mainList.size>0) {
                                    if (presenter.checkedList.size>0){
                                        // The second polling list gets a fresh two-column grid
                                        // each time it is rebuilt from checkedList.
                                        main_memeber_polling_list_second.layoutManager = GridLayoutManager(this@MainModelActivity,2)
                                        if (main_memeber_polling_list_second.itemDecorationCount>0) {
                                            var i = 0
                                            while (i < main_memeber_polling_list_second.itemDecorationCount) {
                                                main_memeber_polling_list_second.removeItemDecorationAt(i)
                                                i++
                                            }
                                        }

                                        main_memeber_polling_list_second.addItemDecoration(RecyclerItemDecoration(6, 2))
                                        // Every item opens the same selection screen. The clicked
                                        // participant is ignored, and long clicks do nothing.
                                        main_memeber_polling_list_second.adapter = MainLayoutPartRecyclerAdapter(false, true,presenter.checkedList,object : MainLayoutPartRecyclerAdapter.OnItemClickListener{
                                            override fun onItemClick(p: ParticipantBean) {
                                                startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST, true)
                                            }

                                            override fun onItemLongClick(p: ParticipantBean) {}
                                        })

                                        val mainSize = presenter.mainList.size
                                        val checkSize = presenter.checkedList.size

                                        // These thresholds use the combined count of mainList and
                                        // checkedList. Example: mainSize 2 + checkSize 1 = 3 gives
                                        // the second tile the set tip and the third and fourth
                                        // "auto". A sum above 3 or 4 then upgrades the third and
                                        // fourth tiles too.
                                        if (mainSize + checkSize>2) {
                                            main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                                            main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                            main_view_second.setBackgroundColor(resources.getColor(R.color.color_white))

                                            main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))

                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                        }

                                        // This overwrites the "auto" text the ">2" block just gave
                                        // the third tile, so these checks must stay in ascending
                                        // order.
                                        if (mainSize+checkSize>3) {
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                                            main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                            main_view_third.setBackgroundColor(resources.getColor(R.color.color_white))
                                        }

                                        if (mainSize+checkSize>4) {
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                            main_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_allpolling_set_tip)
                                            main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                            main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_white))
                                        }

                                        // Only mainList sizes 2, 3 and 4 switch between the two
                                        // polling layouts. Any other size leaves tile and layout
                                        // visibility as set earlier in this call.
                                        if (presenter.mainList.size == 2) {
                                            main_view_first.visibility = View.VISIBLE
                                            main_view_second.visibility = View.GONE
                                            main_memeber_polling_layout.visibility = View.VISIBLE
                                        }else if (presenter.mainList.size == 3) {
                                            main_view_first.visibility = View.VISIBLE
                                            main_view_second.visibility = View.VISIBLE
                                            main_memeber_polling_layout.visibility = View.GONE
                                            main_memeber_polling_layout_second.visibility = View.VISIBLE
                                            main_view_third.visibility = View.GONE
                                        }else if (presenter.mainList.size == 4) {
                                            main_view_first.visibility = View.VISIBLE
                                            main_view_second.visibility = View.VISIBLE
                                            main_view_third.visibility = View.VISIBLE
                                            main_memeber_polling_layout.visibility = View.GONE
                                            main_memeber_polling_layout_second.visibility = View.VISIBLE
                                            main_view_fourth.visibility = View.GONE
                                        }
                                    }
                                }

                                // This runs after the checked-list block, so it overrides the tip
                                // visibility set there. It shows the first tile's tip when
                                // mainList is non-empty, and the ">1" block below hides it again
                                // once a name is available.
                                if (presenter.mainList.size > 0){
                                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                }

                                // The size checks run in ascending order, and each one overwrites
                                // what the one before it set. The ">1" block makes the second tile
                                // clickable, then the ">2" block clears that listener and turns
                                // the second tile into a name tile. Example: with mainList size 3,
                                // the first tile shows [1] and the second shows [2]. The third
                                // shows the polling set tip and is the only clickable tile. The
                                // fourth keeps its tip hidden.
                                if (presenter.mainList.size > 1){
                                    main_view_first.setOnClickListener(null)
                                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    // Tiles are filled from index 1: mainList[1] goes to the first
                                    // tile, [2] to the second, [3] to the third. mainList[0] never
                                    // appears on a tile in this method.
                                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName

                                    main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                    main_view_second.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                                    main_view_second.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                                        }
                                    })
                                }

                                if (presenter.mainList.size > 2){
                                    main_view_second.setOnClickListener(null)
                                    main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_second.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[2].displayName

                                    main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                    main_view_third.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                                    main_view_third.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                                        }
                                    })
                                }

                                if (presenter.mainList.size > 3){
                                    main_view_third.setOnClickListener(null)
                                    main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_third.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[3].displayName

                                    main_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                    main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                    main_view_fourth.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                    main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.mainmodel_polling_set_tip)
                                    main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_main))
                                    main_view_fourth.setOnClickListener(object : View.OnClickListener {
                                        override fun onClick(view: View?) {
                                            startPartSelectActivity(true, INTENT_SELECT_PARTICIPANT_CHECKEDLIST)
                                        }
                                    })
                                }
                            }
                            false ->{
                                // Default mode: all four tiles start as "auto" on the FCFCFC
                                // background. They are then replaced with names, in order, for as
                                // many entries as mainList has beyond index 0.
                                main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                main_view_first.findViewById<ImageView>(R.id.iv_add).visibility = View.GONE
                                main_view_first.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                main_view_first.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                main_view_first.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                main_view_second.visibility = View.VISIBLE
                                main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                main_view_second.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                main_view_second.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                main_view_second.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                main_view_third.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                main_view_third.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                main_view_third.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                main_view_fourth.findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                                main_view_fourth.findViewById<TextView>(R.id.tv_name).visibility = View.GONE
                                main_view_fourth.findViewById<TextView>(R.id.tv_tip).setTextColor(resources.getColor(R.color.color_text_second))
                                main_view_fourth.findViewById<TextView>(R.id.tv_tip).text = getString(R.string.auto)
                                main_view_fourth.setBackgroundColor(resources.getColor(R.color.color_FCFCFC))

                                // No tile is clickable in the default mode, whatever mainList
                                // holds.
                                main_view_first.setOnClickListener(null)
                                main_view_second.setOnClickListener(null)
                                main_view_third.setOnClickListener(null)
                                main_view_fourth.setOnClickListener(null)

                                // A tile that gets a name also switches to the white background,
                                // so in this mode white marks a filled tile and FCFCFC an auto
                                // one.
                                if (presenter.mainList.size > 1){
                                    main_view_first.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_first.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_first.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[1].displayName
                                    main_view_first.setBackgroundColor(resources.getColor(R.color.color_white))
                                }

                                if (presenter.mainList.size > 2){
                                    main_view_second.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_second.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_second.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[2].displayName
                                    main_view_second.setBackgroundColor(resources.getColor(R.color.color_white))
                                }

                                if (presenter.mainList.size > 3){
                                    main_view_third.findViewById<TextView>(R.id.tv_tip).visibility = View.GONE
                                    main_view_third.findViewById<TextView>(R.id.tv_name).visibility = View.VISIBLE
                                    main_view_third.findViewById<TextView>(R.id.tv_name).text = presenter.mainList[3].displayName
                                    main_view_third.setBackgroundColor(resources.getColor(R.color.color_white))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
