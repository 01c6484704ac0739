/*
 * View accessors of fragment_video_translate, written by hand in place of Kotlin's retired Android
 * extensions (kotlinx.android.synthetic), which no Maven build generates. One property per id that
 * TranslateVideoFragment uses, looked up in the fragment's view; typed as fragment_video2 types the
 * same ids, and the share containers as the code uses them.
 */
package kotlinx.android.synthetic.main.fragment_video_translate

import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.norveto.alvitra.R
import com.norveto.alvitra.view.InterceptRelativeLayout

val Fragment.audioMuteBtn: ImageView get() = view?.findViewById(R.id.audioMuteBtn)!!
val Fragment.conf_num: TextView get() = view?.findViewById(R.id.conf_num)!!
val Fragment.conf_tv_con: TextView get() = view?.findViewById(R.id.conf_tv_con)!!
val Fragment.control_bar_layout: RelativeLayout get() = view?.findViewById(R.id.control_bar_layout)!!
val Fragment.loading_layout: ConstraintLayout get() = view?.findViewById(R.id.loading_layout)!!
val Fragment.main_lay: RelativeLayout get() = view?.findViewById(R.id.main_lay)!!
val Fragment.mute_microphone_bar: ImageView get() = view?.findViewById(R.id.mute_microphone_bar)!!
val Fragment.remote_screen_container: InterceptRelativeLayout get() = view?.findViewById(R.id.remote_screen_container)!!
val Fragment.screen_container: ViewGroup get() = view?.findViewById(R.id.screen_container)!!
val Fragment.share_container: InterceptRelativeLayout get() = view?.findViewById(R.id.share_container)!!
val Fragment.speakerBtn: ImageView get() = view?.findViewById(R.id.speakerBtn)!!
val Fragment.video_audio_layout: RelativeLayout get() = view?.findViewById(R.id.video_audio_layout)!!
val Fragment.videoMuteBtn: ImageView get() = view?.findViewById(R.id.videoMuteBtn)!!
val Fragment.whiteboard_container: ViewGroup get() = view?.findViewById(R.id.whiteboard_container)!!
