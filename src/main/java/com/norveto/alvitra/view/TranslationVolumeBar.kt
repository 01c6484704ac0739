/*
 * Shows a slider that splits volume between the translation and the original audio, whose two
 * shares add up to 100. The translation share lives in currentTranslateVolume, clamped to 0..100
 * by setCurrentTranslateVolume. adjustTranslateVolume pushes a value into the labels and the
 * SeekBar without calling the listener. Releasing the slider updates the labels and reports both
 * shares to volumeChangeListener. Show and hide fade the view over 300 ms and switch its
 * visibility only when the fade ends.
 */
package com.norveto.alvitra.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView

import com.norveto.alvitra.R

class TranslationVolumeBar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private val TAG = javaClass.simpleName
    /**
     * Translation share in percent; the original share is always derived as 100 minus this value.
     */
    private var currentTranslateVolume: Int = 0

    var volumeChangeListener: VolumeChangeListener? = null

    private fun setCurrentTranslateVolume(value: Int){
        // Clamps to 0..100, e.g. 130 becomes 100 and -5 becomes 0, so the derived original share
        // also stays within 0..100.
        currentTranslateVolume = if (value < 0) {
            0
        } else if (100 < value) {
            100
        } else {
            value
        }
    }

    init {
        View.inflate(context, R.layout.translate_volume_bar, this)
        initView()
        // initView has already run with the field at 0, so the labels and SeekBar show translate
        // 0% and original 100%. This assignment then sets the field to 100 without refreshing
        // them.
        currentTranslateVolume = 100
    }

    private fun initView() {
        findViewById<SeekBar>(R.id.seek_bar_volume2).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                Log.e(TAG, "onStartTrackingTouch progress = ${seekBar?.progress}")
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Only the released position is applied and reported, and dragging alone changes
                // nothing. A progress of 70 gives original 30% and translate 70%.
                setCurrentTranslateVolume(seekBar?.progress ?: 0)
                val originVolume = 100 - currentTranslateVolume
                findViewById<TextView>(R.id.origin_txt).text = context.getString(R.string.translate_volume_origin, originVolume.toString() + "%")
                findViewById<TextView>(R.id.translate_txt).text = context.getString(R.string.translate_volume_translate, currentTranslateVolume.toString() + "%")
                volumeChangeListener?.onVolumeChanged(originVolume, currentTranslateVolume)
            }
        })
        adjustTranslateVolume(currentTranslateVolume)
    }

    fun showTranslateVolumeBar() {
        this@TranslationVolumeBar.animate()
                .alpha(1.0F)
                .translationZ(0f)
                .setDuration(300).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Visibility is set only after the 300 ms fade-in completes.
                        this@TranslationVolumeBar.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {

                    }
                })
                .start()
    }

    fun hideTranslateVolumeBar() {
        this@TranslationVolumeBar.animate()
                .alpha(0f)
                .translationZ(-1f)
                .setDuration(300).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {

                    }

                    override fun onAnimationEnd(animation: Animator?) {
                        // Once alpha reaches 0 and translationZ reaches -1, GONE removes the bar
                        // from layout so it stops taking space.
                        this@TranslationVolumeBar.visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {

                    }
                })
                .start()
    }

    fun adjustTranslateVolume(volume: Int) {
        setCurrentTranslateVolume(volume)

        val originVolume = 100 - currentTranslateVolume
        findViewById<TextView>(R.id.origin_txt).text = context.getString(R.string.translate_volume_origin, originVolume.toString() + "%")
        findViewById<TextView>(R.id.translate_txt).text = context.getString(R.string.translate_volume_translate, currentTranslateVolume.toString() + "%")


        // Setting progress from code does not trigger onStopTrackingTouch, so volumeChangeListener
        // is not called on this path.
        findViewById<SeekBar>(R.id.seek_bar_volume2).progress = when {
            currentTranslateVolume > 100 -> {
                100
            }
            currentTranslateVolume < 0 -> {
                0
            }
            else -> {
                currentTranslateVolume
            }
        }
    }

    interface VolumeChangeListener {
        /**
         * mainVolume receives the original-audio share and translateVolume the translation share.
         * Each is within 0..100, and together they add up to 100.
         */
        fun onVolumeChanged(mainVolume: Int, translateVolume: Int)
    }
}
