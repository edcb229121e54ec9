/*
 * Shows a horizontal row with a read-only date field and time field bound to one LayoutItem.
 * bindLayoutItem fills both fields from the item's stored value, shows or hides the time half and
 * applies the editable state. Clicks reach the pickers here through DateTimeClickListener. A
 * chosen value rewrites the field text, and then setValueToModel joins both texts, converts them
 * to the storage format, writes the result into the item and asks the Reloadable to reload.
 * setRefreshListener must be called before any pick, because refreshListener is lateinit.
 */
package app.action

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.calendar.DateChecks
import app.constants.AppConstants
import com.rsa.archer.mobile.R.id.et_date
import com.rsa.archer.mobile.R.id.et_time
import com.rsa.archer.mobile.R.id.layoutDate
import com.rsa.archer.mobile.R.id.layoutTime
import com.rsa.archer.mobile.R.id.ti_date
import com.rsa.archer.mobile.R.id.ti_time
import app.constants2.FieldType
import app.filter.callback.Reloadable
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.rsa.archer.mobile.R
import com.rsa.archer.mobile.data.model.response.taskdetail.LayoutItem
import app.util.ActivityUtils
import common.util.formatDate
import common.util.updateText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DateTimeView : LinearLayout {

    /**
     * Set only through setRefreshListener; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refreshListener: Reloadable

    constructor(context: Context) : super(context) {
        init()
    }

    /**
     * Both constructors run init, so the child layout is inflated whichever way the view is
     * created.
     */
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * Fills the date field with the formatted date and the time field with the time part of the
     * same stored value, then wires both fields to the pickers.
     */
    private fun setData(item: LayoutItem) {
        val apiDate = item.fieldContent.fieldValue?.fieldValue
        // Required fields get a trailing asterisk on both hints; optional ones get a hint on the
        // date field only.
        if (item.fieldDefinition.isRequired == true) {
            findViewById<TextInputLayout>(ti_date)?.hint = "${item.name} *"
            findViewById<TextInputLayout>(ti_time)?.hint = context.getString(R.string.start_time).plus(" *")
        } else {
            findViewById<TextInputLayout>(ti_date)?.hint = item.name
        }
        var displayDate = apiDate?.formatDate(AppConstants.getAppSharedPreference().dateFormatPattern)
        var user = ""
        if (item.fieldDefinition.userInformation == true) {
            // The last-published name runs second, so when both names are present it replaces the
            // first-published one in the date text.
            item.fieldContent.firstPublishedUserName?.let { user = it; findViewById<TextInputEditText>(et_date)?.setCompoundDrawables(null, null, null, null) }
            item.fieldContent.lastPublishedUserName?.let { user = it; findViewById<TextInputEditText>(et_date)?.setCompoundDrawables(null, null, null, null) }
        }

        // When the value is null the date field is cleared rather than left holding text from an
        // earlier bind.
        findViewById<TextInputEditText>(et_date)?.updateText(if (displayDate != null) displayDate + " " + user else "")
        findViewById<TextInputEditText>(et_time)?.setText(if (apiDate != null) {
            val pattern = AppConstants.getAppSharedPreference().dateFormatPattern
            val dateFormat = ActivityUtils.apiDateFormat()
            // The stored value is parsed with the API format and shown with the user's time
            // pattern; a parse failure leaves the time field empty.
            try {
                ActivityUtils.timeFormatToShow(pattern).format(dateFormat.parse(apiDate))
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
        } else "")
        findViewById<TextInputEditText>(et_date)?.setOnClickListener(DateTimeClickListener(0, this, item))
        findViewById<TextInputEditText>(et_time)?.setOnClickListener(DateTimeClickListener(1, this, item))
    }

    private fun setEditable(editable: Boolean) {
        // Read-only fields get a dotted background at half opacity and are disabled, so clicks no
        // longer open pickers.
        val backgroundRes = if (editable) R.drawable.edit_text_material else R.drawable.dotted_line_1
        findViewById<TextInputEditText>(et_date).apply {
            background = ContextCompat.getDrawable(context, if (editable) R.drawable.edit_text_material else R.drawable.dotted_line_1)
            alpha = if (editable) 1F else .5F
        }
        findViewById<TextInputEditText>(et_time).apply {
            background = ContextCompat.getDrawable(context, backgroundRes)
            alpha = if (editable) 1F else .5F
        }
        findViewById<TextInputEditText>(et_date).isEnabled = editable
        findViewById<TextInputEditText>(et_time).isEnabled = editable

        if (!editable) {
            // Removes any icons from read-only fields.
            findViewById<TextInputEditText>(et_date).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            findViewById<TextInputEditText>(et_time).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Marks the item as modified even when fieldValue is null, in which case nothing is written
     * but the reload still runs.
     */
    private fun setValueToModel(item: LayoutItem) {
        item.fieldContent.isFieldModified = true
        item.fieldContent.fieldValue?.let { fieldValue ->
            val currentDate = findViewById<TextInputEditText>(et_date).text.toString()
            val currentTime = findViewById<TextInputEditText>(et_time).text.toString()
            val datePattern = AppConstants.getAppSharedPreference().dateFormatPattern
            var useCurrentDate = currentDate.trim().isNotEmpty()
            var useCurrentTime = currentTime.trim().isNotEmpty()

            // Empty fields fall back to today's date and 12:00 am
            val defaultDate = if (useCurrentDate) currentDate
            else ActivityUtils.dateFormat(datePattern).format(Calendar.getInstance().time)

            // Date and time are parsed together with the pattern "$datePattern hh:mm a" and then
            // re-formatted with the storage format. An unparseable pair stores an empty string.
            val defaultTime = if (useCurrentTime) currentTime else "12:00 am"
            val storageFormat = ActivityUtils.storageDateFormat(datePattern)
            val storedValue = try {
                val dateTime = SimpleDateFormat("$datePattern hh:mm a", Locale.getDefault()).parse("$defaultDate $defaultTime")
                storageFormat.format(dateTime)
            } catch (e: ParseException) {
                e.printStackTrace()
                ""
            }
            fieldValue.fieldValue = storedValue

        }

        // Records this field as the last edited one before the reload, and calls reload only after
        // the new value is in the item.
        ActivityUtils.setLastEditedFieldId(item.fieldId)
        refreshListener.reload()

        item.fieldDefinition.isFieldEdited = true
    }

    fun bindLayoutItem(item: LayoutItem) {
        setData(item)
        // Published-date types read timeInformation, and all other types read
        // includeTimeInformation. A null flag leaves the time half as inflated.
        when (item.fieldDefinition.type) {
            FieldType.LAST_PUBLISHED_DATE.label,
            FieldType.FIRST_PUBLISHED_DATE.label -> item.fieldDefinition.timeInformation?.let { includeTimeOrNot(it) }
            else -> item.fieldDefinition.includeTimeInformation?.let { includeTimeOrNot(it) }
        }

        // setEditable runs after setData, so clearing icons for read-only fields also removes
        // those that setData left in place.
        setEditable(item.fieldDefinition.isEditable)
    }

    fun showDatePicker(etDate: EditText, context: Context, item: LayoutItem) {
        val calendar = Calendar.getInstance()
        // The picker opens on the date already shown; empty or unparseable text opens it on today.
        if (etDate.text.toString().trim().isNotEmpty()) {
            try {
                calendar.time = ActivityUtils.dateFormat(AppConstants.getAppSharedPreference().dateFormatPattern).parse(etDate.text.toString())
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        val datePickerDialog = DatePickerDialog(context, object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                val dateFormat = ActivityUtils.dateFormat(AppConstants.getAppSharedPreference().dateFormatPattern)
                // Only day, month and year are written into the shared DateChecks.calendar, so its
                // other fields keep whatever they last held. Month stays 0-based from dialog to
                // calendar.
                DateChecks.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                DateChecks.calendar.set(Calendar.MONTH, month)
                DateChecks.calendar.set(Calendar.YEAR, year)
                etDate.updateText(dateFormat.format(DateChecks.calendar?.time))
                // The field text is updated first because setValueToModel reads the value back
                // from the field.
                setValueToModel(item)
            }

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
        datePickerDialog.show()
    }

    fun setRefreshListener(listener: Reloadable) {
        refreshListener = listener
    }

    fun init() {
        // With a weight sum of 2, a date half of weight 1 shares the row equally with the time
        // half, and weight 2 lets it fill the row.
        orientation = LinearLayout.HORIZONTAL
        weightSum = 2F

        // Attaches the inflated layout to this view, so later findViewById calls can reach its
        // fields.
        LayoutInflater.from(context).inflate(R.layout.item_date_time, this, true)

        findViewById<TextInputEditText>(et_time)?.apply {
            // A null key listener blocks typing, so values come in only through the pickers.
            keyListener = null
        }
        findViewById<TextInputEditText>(et_date)?.apply {
            keyListener = null
        }
    }

    fun showTimePicker(etTime: EditText, context: Context, item: LayoutItem) {
        val calendar = Calendar.getInstance()
        if (etTime.text.toString().trim().isNotEmpty()) {
            try {
                // Parsing "hh:mm a" gives only a time, and the dialog reads just the hour and
                // minute from it.
                calendar.timeInMillis =
                        SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(etTime.text.toString()).time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        // The 24-hour clock is off. Choosing 14:05 gives "02:05" plus the locale's PM marker.
        val timePickerDialog = TimePickerDialog(context, TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
            etTime.updateText(SimpleDateFormat("hh:mm a", Locale.getDefault()).format(Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, hourOfDay)
                set(Calendar.MINUTE, minute)
            }.time))
            setValueToModel(item)
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false)
        timePickerDialog.show()

    }

    fun includeTimeOrNot(includeTime: Boolean) {
        // The date half is always shown. Its weight becomes 1 when the time half is visible and 2
        // when it is hidden.
        findViewById<LinearLayout>(layoutDate).visibility = View.VISIBLE
        val params: LinearLayout.LayoutParams
        val target = if (includeTime) {
            findViewById<LinearLayout>(layoutTime).visibility = View.VISIBLE
            params = (findViewById<LinearLayout>(layoutDate).layoutParams as LinearLayout.LayoutParams).apply { weight = 1F }
            findViewById<LinearLayout>(layoutDate)
        } else {
            findViewById<LinearLayout>(layoutTime).visibility = View.GONE
            params = (findViewById<LinearLayout>(layoutDate).layoutParams as LinearLayout.LayoutParams).apply { weight = 2F }
            findViewById<LinearLayout>(layoutTime)
        }
        target.layoutParams = params

    }
}
