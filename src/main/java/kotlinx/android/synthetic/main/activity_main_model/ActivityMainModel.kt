/*
 * View accessors of activity_main_model, written by hand in place of Kotlin's retired Android
 * extensions (kotlinx.android.synthetic), which no Maven build generates. One property per id that
 * the code uses, typed as ActivityMainModelBinding types the view.
 */
package kotlinx.android.synthetic.main.activity_main_model

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.norveto.alvitra.R

/**
 * Each getter runs findViewById on every read, with no caching. The type argument is inferred from
 * the declared type, so a view of another class throws ClassCastException at the read.
 */
val Activity.layout_main_second_row: LinearLayout get() = findViewById(R.id.layout_main_second_row)
val Activity.layout_parallel_second_row: LinearLayout get() = findViewById(R.id.layout_parallel_second_row)
/**
 * The declared non-null type makes a read throw when the current content view has no such id, for
 * example before setContentView, instead of yielding null.
 */
val Activity.main_memeber_fix_list: RecyclerView get() = findViewById(R.id.main_memeber_fix_list)
val Activity.main_memeber_polling_layout: RelativeLayout get() = findViewById(R.id.main_memeber_polling_layout)
val Activity.main_memeber_polling_layout_second: RelativeLayout get() = findViewById(R.id.main_memeber_polling_layout_second)
val Activity.main_memeber_polling_list: RecyclerView get() = findViewById(R.id.main_memeber_polling_list)
val Activity.main_memeber_polling_list_second: RecyclerView get() = findViewById(R.id.main_memeber_polling_list_second)
val Activity.main_view: LinearLayout get() = findViewById(R.id.main_view)
/**
 * These four are typed only as View, so callers reach no subclass members through them.
 */
val Activity.main_view_first: View get() = findViewById(R.id.main_view_first)
val Activity.main_view_second: View get() = findViewById(R.id.main_view_second)
val Activity.main_view_third: View get() = findViewById(R.id.main_view_third)
val Activity.main_view_fourth: View get() = findViewById(R.id.main_view_fourth)
/**
 * The parallel ids are looked up separately from their main counterparts; reading one does not
 * touch the other.
 */
val Activity.parallel_memeber_list: RecyclerView get() = findViewById(R.id.parallel_memeber_list)
val Activity.parallel_view_first: View get() = findViewById(R.id.parallel_view_first)
val Activity.parallel_view_second: View get() = findViewById(R.id.parallel_view_second)
val Activity.parallel_view_third: View get() = findViewById(R.id.parallel_view_third)
val Activity.parallel_view_fourth: View get() = findViewById(R.id.parallel_view_fourth)
/**
 * Setting text through this property repeats the lookup on every access.
 */
val Activity.tv_main_title: TextView get() = findViewById(R.id.tv_main_title)
