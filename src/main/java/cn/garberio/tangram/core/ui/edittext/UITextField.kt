/*
 * An EditText that shows a clear icon at the end of the line and empties the text when that icon
 * is tapped. The constructor reads the icon and a ClearButtonMode from XML attributes. On every
 * text or focus change, toggleClearButton decides whether the icon is attached as the end compound
 * drawable and records that in isDeleteShow. onTouchEvent reads isDeleteShow and the drawable's
 * intrinsic size to tell a tap on the icon from a tap on the text. MinMaxFilter is an InputFilter
 * that only admits edits leaving an integer between two bounds.
 */
package cn.garberio.tangram.core.ui.edittext

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ext.px

class UITextField : AppCompatEditText {

    /**
     * Resource id of the clear icon, read from XML with a default icon when the attribute is
     * absent.
     */
    private var clearButton = 0
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    private var clearButtonMode: ClearButtonMode? = ClearButtonMode.NEVER
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    private var clearButtonDrawable: Drawable? = null
    private var isDeleteShow = false


    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, android.R.attr.editTextStyle)
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        val ta = context.theme.obtainStyledAttributes(set, R.styleable.UITextField, 0, 0)
        try{
            clearButton = ta.getResourceId(R.styleable.UITextField_clearButton, R.drawable.ic_clear_button)
            // An absent attribute gives 0, which is NEVER; a value that matches no mode makes
            // fromInt throw.
            clearButtonMode = ClearButtonMode.fromInt(ta.getInteger(R.styleable.UITextField_clearButtonModel, 0))
            clearButtonDrawable = ContextCompat.getDrawable(context, clearButton)!!
            // Runs after the drawable is loaded, since the ALWAYS case hands it straight to the
            // view.
            toggleClearButton()
        }finally {
            ta.recycle()
        }
        // Set after super has applied the XML attributes, so it replaces any imeOptions given
        // there.
        imeOptions = EditorInfo.IME_ACTION_NEXT



    }


    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        toggleClearButton()
    }

    private fun toggleClearButton() {
        // When the mode is null, every compound drawable is removed, not just the end one.
        if (clearButtonMode == null) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            return
        }
        val clearImage = when (clearButtonMode) {
            ClearButtonMode.ALWAYS -> clearButtonDrawable
            // Needs both focus and text: with "ab" typed and focus the icon shows, and moving
            // focus away hides it.
            ClearButtonMode.WHILEEDITING -> clearButtonDrawable.takeIf { isFocused && (text?.length ?: 0) > 0 }
            ClearButtonMode.UNLESSEDITING -> clearButtonDrawable.takeIf { !isFocused && (text?.length ?: 0) > 0 }
            else -> null
        }
        // onTouchEvent only clears the text when this is true, so a tap where a hidden icon would
        // sit does nothing.
        isDeleteShow = clearImage != null
        compoundDrawablePadding = 6.px
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clearImage, null)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

            if(event != null) {
                val drawable = clearButtonDrawable
                // Hit box is a strip as wide as the icon at the view's right edge and as tall as
                // the icon, centred vertically. For width 400, height 100 and a 48×48 icon, x must
                // lie in (352, 400) and y in (26, 74).
                if (event.action == MotionEvent.ACTION_UP && event.x > width - (drawable!!.intrinsicWidth)
                    && event.x < width && event.y > height / 2 - (drawable.intrinsicHeight / 2)
                    && event.y < height / 2 + drawable.intrinsicHeight / 2 && isDeleteShow) {
                    text?.clear()
                }
            }
            performClick()

        return super.onTouchEvent(event)
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        toggleClearButton()
    }


    enum class ClearButtonMode(val value:Int){
        NEVER(0),
        WHILEEDITING(1),
        UNLESSEDITING(2),
        ALWAYS(3);

        companion object{
            /**
             * Throws NoSuchElementException when no mode has the given value.
             */
            fun fromInt(value:Int):ClearButtonMode{
                return values().first { it.value == value }
            }
        }
    }

    inner class MinMaxFilter : InputFilter {
        private var intMin: Int = 0
        private var intMax: Int = 0
        constructor() {}
        constructor(minValue: Int, maxValue: Int) {
            this.intMin = minValue
            this.intMax = maxValue
        }

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dStart: Int, dEnd: Int): CharSequence? {
            try {
                // Builds the text as it would read after the edit: with dest "12" and "3" typed at
                // the end, this gives "123". Any result that does not parse as an Int lands in the
                // catch.
                val input = dest.replaceRange(dStart, dEnd, source.subSequence(start, end)).toString().toInt()
                // Returning null keeps the edit as typed, while falling through to the empty
                // string drops it. With bounds 1 and 100, "123" is dropped.
                if (this.isInRange(intMin, intMax, input))
                    return null
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
            }

            return ""
        }

        /**
         * Bounds may come in either order: isInRange(100, 1, 50) checks 50 in 1..100. With the
         * no-argument constructor both bounds are 0, so only 0 passes.
         */
        private fun isInRange(a: Int, b: Int, c: Int): Boolean {
            return if (b > a) c in a..b else c in b..a
        }
    }
}
