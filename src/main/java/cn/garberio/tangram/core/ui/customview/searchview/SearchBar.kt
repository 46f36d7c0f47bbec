/*
 * A search input bar that inflates layout_searchbar into itself, styles the text field from the
 * SearchBar XML attributes and reports events to an optional delegate. The IME search action on
 * the text field runs performSearch, which hides the keyboard and passes the current text to the
 * delegate. When searchEnabled is false, the field cannot take focus and the whole bar acts as a
 * button: taps on the box's children go to searchBarClicked instead.
 */
package cn.garberio.tangram.core.ui.customview.searchview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import cn.garberio.tangram.core.R
import cn.garberio.tangram.core.ext.getPx
import cn.garberio.tangram.core.kit.click.debouncingClick
import cn.garberio.tangram.core.ui.edittext.UITextField
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils

/**
 * Inflates layout_searchbar into itself and reports search and tap events through delegate.
 */
class SearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayoutCompat(context, attrs, defStyleAttr) {


    var searchIconImageView: ImageView
    private lateinit var boxView: LinearLayout
    var textField: UITextField
    /**
     * Nullable, and every call goes through a safe call, so events are dropped while no delegate
     * is set.
     */
    var delegate: SearchBarDelegate? = null

    init {
        View.inflate(context, R.layout.layout_searchbar, this)
        boxView = findViewById(R.id.boxView)
        searchIconImageView = findViewById(R.id.leftIcon)
        textField = findViewById(R.id.searchTextField)
        textField.imeOptions = EditorInfo.IME_ACTION_SEARCH
        // Returning false leaves the action unconsumed, so the platform's default editor handling
        // still runs after performSearch.
        textField.setOnEditorActionListener { v, actionId, event ->
            if (actionId ==EditorInfo.IME_ACTION_SEARCH){
                performSearch()
            }
            false
        }
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SearchBar)

        try {
            // Each read falls back to a built-in default when the attribute is absent.
            val searchIconId: Int = typedArray.getResourceId(R.styleable.SearchBar_searchIcon, R.drawable.ic_search)
            val hint: String? = typedArray.getString(R.styleable.SearchBar_searchHint)
            val content: String? = typedArray.getString(R.styleable.SearchBar_searchContent)
            val searchbarBackgroundImage: Int = typedArray.getResourceId(R.styleable.SearchBar_searchBackground, R.drawable.bg_searchbar)
            val textColor: Int = typedArray.getColor(R.styleable.SearchBar_textColor, ColorUtils.getColor(R.color.text_color_black))
            val hintColor: Int = typedArray.getColor(R.styleable.SearchBar_hintColor, ColorUtils.getColor(R.color.text_color_gray))
            // The default is 15 converted to pixels by getPx, and it is applied later with
            // COMPLEX_UNIT_PX so it is not scaled a second time.
            val textSize: Float = typedArray.getDimension(R.styleable.SearchBar_textSize, 15.getPx().toFloat())
            val enabled = typedArray.getBoolean(R.styleable.SearchBar_searchEnabled, true)


                // With focus off, tapping cannot open the keyboard. Only direct children of
                // boxView get the debounced click, so a tap must land on one of them to reach
                // searchBarClicked.
                textField.isFocusable = enabled
                textField.isFocusableInTouchMode = enabled
                if (!enabled) {
                    for (i in 0 until boxView.childCount) {
                        val child = boxView.getChildAt(i)
                        child.debouncingClick {
                            LogUtils.d(">>>>> searchBarClicked")
                            this.delegate?.searchBarClicked(this)
                        }
                    }
                }



            // The background image goes on the text field itself, not on boxView.
            textField.setBackgroundResource(searchbarBackgroundImage)
                searchIconImageView.setImageResource(searchIconId)

            // A missing hint or content leaves whatever the layout already set on the field.
            hint?.let {
                textField.hint = it
            }
            content?.let {
                textField.setText(it)
            }
            textField.setTextColor(textColor)
            textField.setHintTextColor(hintColor)
            textField.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }finally {
            // Recycling in finally releases the TypedArray even if an attribute read throws.
            typedArray.recycle()
        }
    }


    fun setContent(content: String){
        textField.setText(content)
    }

    fun getContent(): String {
        // Returns the live text, or an empty string when nothing is typed.
        return textField.text.toString()
    }

    /**
     * The text is captured before the keyboard is hidden, and the delegate is notified last.
     */
    private fun performSearch(){
        val content = textField.text.toString()
        LogUtils.d(">>>>> $content")
        KeyboardUtils.hideSoftInput(this)


        delegate?.searchBarSearchButtonClicked(this, content)
    }


    /**
     * Every method has an empty default body, so implementers override only the events they care
     * about.
     */
    interface SearchBarDelegate {
        fun searchBarTextDidBeginEditing(searchBar: SearchBar, content: String) {}
        fun searchBarTextDidEndEditing(searchBar: SearchBar, content: String) {}
        fun searchBarTextDidChange(searchBar: SearchBar, text: String) {}
        fun searchBarSearchButtonClicked(searchBar: SearchBar, content: String) {}
        fun searchBarClicked(searchBar: SearchBar) {}
    }


}
