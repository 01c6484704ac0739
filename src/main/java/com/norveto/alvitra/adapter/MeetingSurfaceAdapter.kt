/*
 * Provides the two pages of a conference call ViewPager. Page 0 shows shared content inside a
 * zoomable container, and page 1 shows the remote video full screen with a draggable local
 * preview, or an audio panel instead. Both pages are inflated once in the constructor and kept in
 * viewList, so the pager only attaches and detaches the same views. Renderer surfaces come from
 * the ConferencePresenter singleton and are moved into the containers. isToggleRenderer mirrors
 * whether the presenter has swapped the big and small streams, and the sizing methods read it.
 * Taps reach the host through pagerCallBack.
 */
package com.norveto.alvitra.adapter

import android.content.Context
import android.content.res.Configuration
import android.graphics.PointF
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.view.PagerAdapter
import android.text.TextUtils
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvitra.callcenter.common.CallEnums
import com.alvitra.callcenter.persenter.ConferencePresenter
import com.alvitra.skeleton.util.CustomLogUtil
import com.norveto.alvitra.R
import com.norveto.alvitra.util.MyUtil
import com.norveto.alvitra.view.InterceptRelativeLayout
import com.norveto.alvitra.view.ZoomView

/**
 * callType must be exactly "video" or "audio". Any other value leaves both pages inflated but with
 * empty renderer containers.
 */
class MeetingSurfaceAdapter(private val mContext: Context, private val callType: String) : PagerAdapter() {


    private val TAG = javaClass.simpleName

    /**
     * Holds exactly two pages in a fixed order set by initView: index 0 is the share page and
     * index 1 is the video page. getCount therefore always returns 2.
     */
    private var viewList = ArrayList<View>()
    private lateinit var layoutSurfaceShare :ConstraintLayout
    private lateinit var shareContainer :InterceptRelativeLayout
    private lateinit var screenContainer: ZoomView
    private lateinit var tvShareOwnerName :TextView
    private lateinit var layoutSurfaceVideo :ConstraintLayout
    private lateinit var audioContainer: RelativeLayout
    private lateinit var localVideoContainer: RelativeLayout
    private lateinit var fullScreenContainer: RelativeLayout

    /**
     * Flipped every time the presenter's toggleRenderer is called, so it stays true while the
     * small window shows the remote stream. It picks the local window's portrait aspect and the
     * remote view's height mode.
     */
    private var isToggleRenderer: Boolean = false

    /**
     * Nullable; taps that happen before a host assigns it are dropped silently by the safe calls.
     */
    var pagerCallBack: PagerCallBack? = null

    interface PagerCallBack{

        fun onDoubleTap(isZoom:Boolean)

        fun onClickCallBack()

    }

    /**
     * initView must run first because showInitialMediaLayout writes to the lateinit containers.
     * Reversing the order throws UninitializedPropertyAccessException.
     */
    init {
        initView()

        showInitialMediaLayout()

    }

    override fun getCount(): Int {
        return viewList.size
    }

    /**
     * The page view itself is the key object, which is what the identity check in isViewFromObject
     * expects.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(viewList.get(position))
        return viewList.get(position)
    }

    /**
     * Only detaches the view. It stays in viewList with its renderer children, so a later
     * instantiateItem shows it unchanged.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View?)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    private fun initView(){
        layoutSurfaceShare = LayoutInflater.from(mContext).inflate(R.layout.layout_surface_share, null) as ConstraintLayout
        shareContainer = layoutSurfaceShare.findViewById(com.norveto.alvitra.R.id.share_container)
        screenContainer = layoutSurfaceShare.findViewById(com.norveto.alvitra.R.id.screen_container)
        tvShareOwnerName = layoutSurfaceShare.findViewById(R.id.tv_share_owner_name)
        // onDown returns true so the detector keeps receiving the gesture; otherwise single and
        // double taps would never be recognised. A double tap reports the zoom state the ZoomView
        // has at the moment of the tap.
        val detector = GestureDetector(mContext, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                pagerCallBack?.onClickCallBack()
                return super.onSingleTapConfirmed(e)
            }

            override fun onDoubleTap(e: MotionEvent?): Boolean {
                pagerCallBack?.onDoubleTap(isZoom())
                return super.onDoubleTap(e)
            }

            override fun onDown(e: MotionEvent?): Boolean {
                return true
            }
        })
        layoutSurfaceShare.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return detector.onTouchEvent(event)
            }
        })
        viewList.add(layoutSurfaceShare)


        layoutSurfaceVideo = LayoutInflater.from(mContext).inflate(R.layout.layout_surface_video, null) as ConstraintLayout
        fullScreenContainer = layoutSurfaceVideo.findViewById(R.id.full_screen_container)
        localVideoContainer = layoutSurfaceVideo.findViewById(R.id.local_video_container)
        audioContainer = layoutSurfaceVideo.findViewById(R.id.audio_container)

        // The video page uses a plain click listener; touches on the local window are consumed by
        // its own listener and do not reach it.
        layoutSurfaceVideo.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                pagerCallBack?.onClickCallBack()
            }
        })

        viewList.add(layoutSurfaceVideo)

    }

    private fun showInitialMediaLayout() {
        // Containers are emptied first so renderer views are not stacked twice.
        resetVideoShareContainer()
        when (callType) {
            "video" -> {
                showInitialVideoLayout()
                showInitialShare()

            }

            "audio" -> {
                showInitialAudioLayout()
                showInitialShare()

            }

            else -> {
            }
        }
    }

    private fun showInitialVideoLayout() {
        audioContainer!!.visibility = View.GONE
        localVideoContainer!!.visibility = View.VISIBLE
        // Both sizes follow the orientation in effect when the layout is built; later rotations
        // need the two adjust methods called again.
        adjustLocalViewWithOrientation(mContext.resources.configuration.orientation)
        adjustFullScreenContainer(mContext.resources.configuration.orientation)

        //将远程渲染图layout显示在 fullScreenContainer
        val remoteSurfaceView = ConferencePresenter.getInstance().createRemoteRenderer()
        remoteSurfaceView.setZOrderMediaOverlay(false)
        // addView throws if the surface already has a parent, so it is detached first.
        // removeAllViews also clears any siblings in that old parent.
        if (remoteSurfaceView.parent != null) {
            (remoteSurfaceView.parent as ViewGroup).removeAllViews()
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the remote view fills the width and
        // takes its own height.
        fullScreenContainer!!.addView(remoteSurfaceView, -1, -2)

        //显示小窗surfaceview
        val surfaceView = ConferencePresenter.getInstance().createLocalRenderer()
        // Marks the local surface as a media overlay so it draws above the remote surface it
        // overlaps.
        surfaceView.setZOrderMediaOverlay(true)
        if (surfaceView.parent != null) {
            (surfaceView.parent as ViewGroup).removeAllViews()
        }
        //布局内绘制小窗LocalRender
        localVideoContainer!!.addView(surfaceView, -1, -1)


        //使小窗可移动
        val localGestureDetector = GestureDetector(mContext,VideoGestureListener(localVideoContainer))
        localVideoContainer!!.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    // Blocking interception on ACTION_DOWN stops the ViewPager from treating a
                    // sideways drag of the small window as a page swipe. The block is lifted on
                    // ACTION_UP and ACTION_CANCEL.
                    MotionEvent.ACTION_DOWN -> layoutSurfaceVideo!!.parent.requestDisallowInterceptTouchEvent(true)
                    MotionEvent.ACTION_UP -> layoutSurfaceVideo!!.parent.requestDisallowInterceptTouchEvent(false)
                    MotionEvent.ACTION_CANCEL -> layoutSurfaceVideo!!.parent.requestDisallowInterceptTouchEvent(false)
                }
                return localGestureDetector.onTouchEvent(event)
            }
        })
        //布局内绘制小窗LocalRender end

    }

    private fun showInitialAudioLayout() {
        audioContainer.visibility = View.VISIBLE
        localVideoContainer.visibility = View.GONE
    }

    private fun showInitialShare() {
        val surfaceView = ConferencePresenter.getInstance().createContentRenderer()

        if (surfaceView.parent != null) {
            (surfaceView.parent as ViewGroup).removeAllViews()
        }
        // The share renderer fills screenContainer; updateShareShow decides later whether it is
        // visible.
        screenContainer.addView(surfaceView, -1, -1)
    }

    /**
     * 更新共享的显示
     *
     * @param shareType 共享的类型
     */
    fun updateShareShow(shareType: CallEnums.ConferenceShareType) {
        // Only screen share and image SDK shares are shown; every other share type hides the
        // container.
        if (shareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_SCREEN_SHARE || shareType == CallEnums.ConferenceShareType.CONFERENCE_SHARE_TYPE_IMAGE_SDK) {
            screenContainer!!.visibility = View.VISIBLE
        } else {
            screenContainer!!.visibility = View.GONE
        }
    }

    /**
     * The flag is the inverse of isInEdit: interception is turned off while the whiteboard is
     * being edited.
     */
    fun updateWhiteBoardEditStatus(isInEdit: Boolean) {
        if (isInEdit) {
            shareContainer.setInterceptTouchEvent(false)
        } else {
            shareContainer.setInterceptTouchEvent(true)
        }

    }


    fun updateShareOwnerName(name: String) {
        // An empty name clears the text as well as hiding the label, so stale text cannot
        // reappear.
        if (!TextUtils.isEmpty(name)) {
            tvShareOwnerName!!.text = name
            tvShareOwnerName!!.visibility = View.VISIBLE
        } else {
            tvShareOwnerName!!.text = ""
            tvShareOwnerName!!.visibility = View.GONE
        }
    }


    fun muteLocal(isMute: Boolean) {
        if (isMute) {
            // If the streams are swapped, they are swapped back first so the remote stream returns
            // to the big window before the small one is hidden. The flag is flipped and the size
            // recomputed to match.
            if (isToggleRenderer) {
                ConferencePresenter.getInstance().toggleRenderer()
                isToggleRenderer = !isToggleRenderer
                adjustLocalViewWithOrientation(mContext.resources.configuration.orientation)
                localVideoContainer!!.visibility = View.GONE
                // Child 0 is the local renderer added in showInitialVideoLayout. For audio calls
                // the container is empty, so the null check skips it.
                if (null != localVideoContainer.getChildAt(0)) {
                    localVideoContainer.getChildAt(0).visibility = View.GONE
                }

            } else {
                localVideoContainer!!.visibility = View.GONE
                if (null != localVideoContainer.getChildAt(0)) {
                    localVideoContainer.getChildAt(0).visibility = View.GONE
                }
            }

        } else {
            localVideoContainer!!.visibility = View.VISIBLE
            if (null != localVideoContainer.getChildAt(0)) {
                localVideoContainer.getChildAt(0).visibility = View.VISIBLE
            }
        }

    }


    /**
     * Behaves the same way as muteLocal, including swapping the streams back before hiding.
     */
    fun hideLocal(isHide: Boolean) {

        if (isHide) {
            if (isToggleRenderer) {
                ConferencePresenter.getInstance().toggleRenderer()
                isToggleRenderer = !isToggleRenderer
                adjustLocalViewWithOrientation(mContext.resources.configuration.orientation)
                localVideoContainer!!.visibility = View.GONE
                if (null != localVideoContainer.getChildAt(0)) {
                    localVideoContainer.getChildAt(0).visibility = View.GONE
                }

            } else {
                localVideoContainer!!.visibility = View.GONE
                if (null != localVideoContainer.getChildAt(0)) {
                    localVideoContainer.getChildAt(0).visibility = View.GONE
                }
            }
        } else {
            localVideoContainer!!.visibility = View.VISIBLE
            if (null != localVideoContainer.getChildAt(0)) {
                localVideoContainer.getChildAt(0).visibility = View.VISIBLE
            }
        }

    }


    private fun resetVideoShareContainer() {
        //清空分享和视频窗口
        screenContainer!!.removeAllViews()
        fullScreenContainer!!.removeAllViews()
        localVideoContainer!!.removeAllViews()
    }

    fun adjustLocalViewWithOrientation(orientation: Int) {
        // Animating scaleX back to 1 undoes the narrow strip the drag listener makes at a side
        // edge.
        localVideoContainer!!.animate().scaleX(1F)
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            val layoutParams = localVideoContainer!!.layoutParams
            // Portrait gives 90x160 dp normally and 160x90 dp while swapped, so the small window
            // matches the stream it shows. Landscape always uses 160x90 dp, and any other
            // orientation value leaves the size unchanged.
            if (isToggleRenderer) {
                layoutParams.width = MyUtil.getInstance().dip2px(mContext, 160f)
                layoutParams.height = MyUtil.getInstance().dip2px(mContext, 90f)

            } else {
                layoutParams.width = MyUtil.getInstance().dip2px(mContext, 90f)
                layoutParams.height = MyUtil.getInstance().dip2px(mContext, 160f)

            }
            localVideoContainer!!.layoutParams = layoutParams
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layoutParams = localVideoContainer!!.layoutParams
            layoutParams.width = MyUtil.getInstance().dip2px(mContext, 160f)
            layoutParams.height = MyUtil.getInstance().dip2px(mContext, 90f)
            localVideoContainer!!.layoutParams = layoutParams
        }
    }

    fun adjustFullScreenContainer(orientation: Int) {

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The ConstraintSet is cloned from the live layout, so only the ratio changes. In
            // portrait "h, 16:9" derives the height from the width; in landscape "w, 16:9" derives
            // the width from the height.
            val set = ConstraintSet()

            set.clone(layoutSurfaceVideo)

            set.setDimensionRatio(R.id.full_screen_container, "h, 16:9")
            set.applyTo(layoutSurfaceVideo)
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val set = ConstraintSet()
            set.clone(layoutSurfaceVideo)
            set.setDimensionRatio(R.id.full_screen_container, "w, 16:9")
            set.applyTo(layoutSurfaceVideo)
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate both pages instead
        // of keeping them.
        return PagerAdapter.POSITION_NONE
    }


    /**
     * Clears drag offsets only; a collapsed scaleX is left as it is.
     */
    fun resetSmallScreen(){
        localVideoContainer.translationX = 0F
        localVideoContainer.translationY = 0F
        shareContainer.translationX = 0F
        shareContainer.translationY = 0F

    }

    /**
     * Moves the small window by dragging, collapses it into a thin strip at a side edge, and swaps
     * the streams on tap.
     */
    inner class VideoGestureListener(private val moveView: ViewGroup) : GestureDetector.SimpleOnGestureListener() {

        /**
         * Last raw pointer position, replaced on every scroll so each step adds only the movement
         * since the previous event.
         */
        private var downPointF: PointF? = null

        override fun onDown(e: MotionEvent): Boolean {
            CustomLogUtil.d(TAG, "onDown e.rawX = " + e.rawX)
            downPointF = PointF(e.rawX, e.rawY)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // For example, a previous raw x of 100 and a current raw x of 130 move the window 30
            // px to the right.
            moveView.translationX = moveView.translationX + (if (e2 != null) e2.rawX - (if (downPointF != null) downPointF!!.x else 0f) else 0f)
            moveView.translationY = moveView.translationY + (if (e2 != null) e2.rawY - (if (downPointF != null) downPointF!!.y else 0f) else 0f)
            // These are the largest x and y that keep the window fully inside its parent.
            val rightEdge = (moveView.parent as ViewGroup).width - moveView.width
            val bottomEdge = (moveView.parent as ViewGroup).height - moveView.height
            // Past a side edge the window is clamped and its pivot placed on that edge. Its width
            // then shrinks toward 10 dp: if 10 dp is 30 px and the view is 270 px wide, scaleX
            // becomes 30 / 270, about 0.11. Moving back inside restores full width.
            if (moveView.x < 0) {
                moveView.x = 0f
                moveView.pivotX = 0f
                moveView.animate().scaleX(MyUtil.getInstance().dip2px(mContext, 10f) / moveView.width.toFloat())
            } else if (moveView.x > rightEdge) {
                moveView.x = rightEdge.toFloat()
                moveView.pivotX = moveView.width.toFloat()
                moveView.animate().scaleX(MyUtil.getInstance().dip2px(mContext, 10f) / moveView.width.toFloat())
            } else {
                if (moveView.scaleX < 1.0f) {
                    moveView.animate().scaleX(1.0f)
                }
            }
            // Vertically the window is only clamped and never collapsed.
            if (moveView.y < 0) {
                moveView.y = 0f
            } else if (moveView.y > bottomEdge) {
                moveView.y = bottomEdge.toFloat()
            }
            downPointF = PointF(e2?.rawX?:0F, e2?.rawY?:0F)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            CustomLogUtil.d(TAG, "onSingleTapUp")
            // A tap on a full-width window swaps the streams; a tap on a collapsed strip only
            // restores its width. The remote renderer is fetched again and re-added, filling the
            // container while swapped and using wrap height otherwise.
            if (moveView.scaleX == 1.0f) {
                ConferencePresenter.getInstance().toggleRenderer()
                isToggleRenderer = !isToggleRenderer

                val surfaceView = ConferencePresenter.getInstance().createRemoteRenderer()
                fullScreenContainer.removeAllViews()

                if (isToggleRenderer) {
                    fullScreenContainer.addView(surfaceView, -1, -1)
                } else {
                    fullScreenContainer.addView(surfaceView, -1, -2)
                }

                adjustLocalViewWithOrientation(mContext.resources.configuration.orientation)
            } else {
                moveView.animate().scaleX(1.0f)
            }
            return true
        }
    }

    /**
     * Re-applies only the per-type layout. It neither clears the containers nor re-adds the share
     * renderer the way the constructor does.
     */
    fun setCallType(callType: String){
        when (callType) {
            "video" -> showInitialVideoLayout()

            "audio" -> showInitialAudioLayout()

            else -> {
            }
        }

    }


    fun setIsCanGesture(isCanGesture:Boolean){

        screenContainer.setIsCanGesture(isCanGesture)
    }

    fun setScaleXY(scaleXY:Long){
        screenContainer.setScaleXY(scaleXY)

    }

    /**
     * The share page's double-tap handler reads this to tell the host whether content is currently
     * zoomed.
     */
    fun isZoom():Boolean{
    return screenContainer.isZoom()
    }

    fun setGestureListener(listener: ZoomView.GestureListener){
        screenContainer.setGestureListener(listener)

    }

    fun  resetZoomView(){
        screenContainer.reset()

    }
}
