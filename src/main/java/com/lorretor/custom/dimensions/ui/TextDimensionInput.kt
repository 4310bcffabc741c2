/*
 * Number field with a units label. It publishes typed values on dimensionSubject and also accepts
 * values written from outside. Each text change that parses as a number is clamped at zero and
 * emitted. setIntDimension and setDoubleDimension write text only when it differs from what is
 * shown. While writing, they detach the watcher, so a programmatic update is not emitted back as
 * user input. Listeners are attached in onFinishInflate, after the view is inflated from layout.
 */
package com.lorretor.custom.dimensions.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale
import kotlin.math.max
import shared.app.dimensions.custom.ui.DimensionInputFocusChangeListener
import shared.app.dimensions.custom.ui.databinding.ViewTextDimensionsInputBinding

class TextDimensionInput(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: ViewTextDimensionsInputBinding
    /**
     * Receives every parsed value after clamping. Typing -3 emits 0.0 while the field still shows
     * -3.
     */
    val dimensionSubject: BehaviorSubject<Double> = BehaviorSubject.create<Double>()
    val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Text that does not parse as a Double, such as an empty field or a lone minus sign,
            // emits nothing, and the last emitted value stays current.
            editable?.toString()
                ?.toDoubleOrNull()
                ?.let {
                    dimensionSubject.onNext(max(it, 0.toDouble()))
                }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_text_dimensions_input, this, false)
        addView(root)
        binding = ViewTextDimensionsInputBinding.bind(root)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.apply {
            dimensionInput
                .apply {
                    onFocusChangeListener = DimensionInputFocusChangeListener(
                        this@TextDimensionInput,
                        dimensionInput
                    )
                    addTextChangedListener(textWatcher)
                }
            root
                .apply {
                    // Tapping anywhere on the root focuses the field, asks for the soft keyboard
                    // and moves the cursor to the end of the text.
                    setOnClickListener {
                        dimensionInput.apply {
                            requestFocus()
                            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                                ?.showSoftInput(this, 0)
                            setSelection(text.length)
                        }
                    }
                }
        }
    }

    fun setIntDimension(dimension: Int) {
        // The comparison is on text, so "12.00" differs from "12". Switching to pixels therefore
        // rewrites the field as 12.
        if (dimension.toString() != binding.dimensionInput.text.toString()) {
            binding.dimensionInput.apply {
                removeTextChangedListener(textWatcher)
                setText(dimension.toString())
                addTextChangedListener(textWatcher)
            }
        }
    }

    fun setDoubleDimension(dimension: Double) {
        // Writing is skipped when the text already parses to exactly this value, so typing 3.5 is
        // not reformatted to 3.50 mid-edit. Otherwise the value is written with two decimals and a
        // dot separator whatever the device locale, so 3.456 becomes 3.46.
        binding.dimensionInput.text.toString()
            .toDoubleOrNull()
            ?.takeIf { it == dimension } ?: binding.dimensionInput
            .apply {
                removeTextChangedListener(textWatcher)
                setText(String.format(Locale.US, "%.2f", dimension))
                addTextChangedListener(textWatcher)
            }
    }

    fun setUnits(units: String) {
        binding.dimensionHint.text = units
    }
}
