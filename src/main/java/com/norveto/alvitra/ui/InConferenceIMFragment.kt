/*
 * An in-conference chat panel. newInstance copies the sender name, uuid, an initial message list
 * and an ImListener into a new fragment, and init shows that list in a vertical RecyclerView
 * scrolled to the last message. The send button turns the trimmed input into a MessageBean stamped
 * with HH:mm:ss time, passes it to the listener, then appends it through receiveMessage, which
 * also takes incoming messages. A scroll listener keeps autoScrollDown true only while the last
 * item is fully visible, so new messages scroll into view only when the list already sits at the
 * bottom.
 */
package com.norveto.alvitra.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView

import com.alvitra.callcenter.entity.MessageBean
import com.norveto.alvitra.R
import com.norveto.alvitra.adapter.IMAdapter
import com.norveto.alvitra.base.BaseChildFragment
import com.norveto.alvitra.util.MyUtil
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration

class InConferenceIMFragment : BaseChildFragment() {

    private var adapter: IMAdapter? = null
    private var messageList = mutableListOf<MessageBean>()
    private var userName: String? = null
    private var uuid: String? = null
    private var imListener: ImListener? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Starts true so messages that arrive before any scroll follow the bottom; every scroll event
     * recomputes it.
     */
    private var autoScrollDown = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_in_conference_im, container, false)
        init(root)
        return root
    }

    override fun init(root: View) {
        super.init(root)
        root.findViewById<ImageView>(R.id.btn_cancel).setOnClickListener {
            imListener?.onClose()
        }

        root.findViewById<ImageView>(R.id.im_send_img).setOnClickListener {
            // Whitespace-only input is ignored, and the same trimmed text is read again below as
            // the payload.
            if (TextUtils.isEmpty(root.findViewById<EditText>(R.id.im_send_edit).text.toString().trim())) {
                return@setOnClickListener
            }
            val bean = MessageBean()
            bean.origin = userName
            bean.payload = root.findViewById<EditText>(R.id.im_send_edit).text.toString().trim()
            bean.time = MyUtil.getInstance().getCurrentTime("HH:mm:ss")
            bean.uuid = uuid
            imListener?.onIMSend(bean)
            // The sent message is also added to this list here, so it scrolls into view under the
            // same autoScrollDown rule as incoming ones.
            receiveMessage(bean)
            hideSoftInput()
            root.findViewById<EditText>(R.id.im_send_edit).text.clear()
        }

        adapter = IMAdapter(_mActivity!!, uuid)
        adapter?.openLoadAnimation(5)
        root.findViewById<RecyclerView>(R.id.message_list).adapter = adapter
        layoutManager = LinearLayoutManager(_mActivity)
        root.findViewById<RecyclerView>(R.id.message_list).layoutManager = layoutManager
        root.findViewById<RecyclerView>(R.id.message_list)
            .addItemDecoration(
                DefaultItemDecoration(
                    resources.getColor(R.color.transparent), 0,
                    MyUtil.getInstance().dip2px(_mActivity, 8f), *IntArray(0)
                )
            )
        adapter?.setNewData(messageList)
        root.findViewById<RecyclerView>(R.id.message_list).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lastItemPosition = layoutManager?.findLastCompletelyVisibleItemPosition()
                val itemCount = adapter?.itemCount ?: 0
                // Example: with 10 items this stays true only when position 9 is the last fully
                // visible one; scrolling up until position 7 is last turns it false, and an empty
                // list always gives false.
                autoScrollDown = itemCount > 0 && lastItemPosition != null && lastItemPosition == itemCount - 1
            }
        })

        // Existing history is jumped to without animation, unlike the smooth scroll used for new
        // messages.
        if ((adapter?.itemCount ?: 0) > 0) {
            root.findViewById<RecyclerView>(R.id.message_list)?.scrollToPosition(adapter?.itemCount!! - 1)
        }
    }

    /**
     * Appends one message and scrolls to it only when autoScrollDown is set; it needs the
     * fragment's view to exist, because view!! throws otherwise, and nothing is added while
     * adapter is still null.
     */
    fun receiveMessage(message: MessageBean) {
        adapter?.addData(message)
        val itemCount = adapter?.itemCount ?: 0
        if (autoScrollDown && itemCount > 0) {
            view!!.findViewById<RecyclerView>(R.id.message_list)?.smoothScrollToPosition(itemCount - 1)
        }
    }

    interface ImListener {
        fun onIMSend(message: MessageBean)
        fun onClose()
    }

    companion object {
        @JvmStatic
        fun newInstance(
            name: String,
            uuid: String,
            messageList: List<MessageBean>,
            imListener: ImListener
        ): InConferenceIMFragment {
            val fragment = InConferenceIMFragment()
            fragment.run {
                // The fields are set on the new instance before it is attached, and addAll copies
                // the caller's elements into messageList, so later changes to the caller's list do
                // not reach this fragment.
                this.imListener = imListener
                this.messageList.clear()
                this.messageList.addAll(messageList)
                this.userName = name
                this.uuid = uuid
            }
            return fragment
        }
    }
}
