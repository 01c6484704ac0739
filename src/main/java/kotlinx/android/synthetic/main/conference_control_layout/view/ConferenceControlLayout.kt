/*
 * View accessors of conference_control_layout, written by hand in place of Kotlin's retired
 * Android extensions (kotlinx.android.synthetic), which no Maven build generates. One property per
 * id that ConferenceControlView uses, looked up under the view that inflated the layout.
 */
package kotlinx.android.synthetic.main.conference_control_layout.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norveto.alvitra.R

val View.back_content_layout: View get() = findViewById(R.id.back_content_layout)
val View.conf_num: TextView get() = findViewById(R.id.conf_num)
val View.conf_p: TextView get() = findViewById(R.id.conf_p)
val View.conf_time: TextView get() = findViewById(R.id.conf_time)
val View.control_quit: View get() = findViewById(R.id.control_quit)
val View.control_start: View get() = findViewById(R.id.control_start)
val View.control_start_tv: TextView get() = findViewById(R.id.control_start_tv)
val View.rv: RecyclerView get() = findViewById(R.id.rv)
val View.waiting_num: TextView get() = findViewById(R.id.waiting_num)
