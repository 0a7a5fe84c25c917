/*
 * Builds an Android form at runtime from a list of KTField descriptions, reads the user's input
 * back into those fields, and applies results from pickers, the camera, the file chooser and the
 * signature screen. repaintFields inflates one row per field into parentFields and records each
 * input view, tagged with its field id, in a private list. getFieldViewById searches that list,
 * and checkFields uses it to copy view state into each field's valueSelected and to enforce
 * required fields. Date, time, popup, image, file and signature rows are not read back by
 * checkFields; their click or result callbacks write into their KTField directly. repaintFields
 * must run before checkFields, because until then the view list is null and lookups return
 * nothing.
 */
package clubs.zerotwo.com.miclubapp.modelviewkt.utils

import android.app.Activity
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import clubs.zerotwo.com.miclubapp.R
import clubs.zerotwo.com.miclubapp.dialogs.DateDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.DatePickerFragment
import clubs.zerotwo.com.miclubapp.dialogs.SingleChoiceDialogFragment
import clubs.zerotwo.com.miclubapp.dialogs.TimeDialogFragmentListener
import clubs.zerotwo.com.miclubapp.dialogs.TimePickerFragment
import clubs.zerotwo.com.miclubapp.fontedViews.EditViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.fontedViews.TextViewSFUIDisplayThin
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTField
import clubs.zerotwo.com.miclubapp.modelviewkt.dataApi.forms.KTFieldType
import clubs.zerotwo.com.miclubapp.utils.colorizeViews
import clubs.zerotwo.com.miclubapp.utils.getStringDateFormat
import clubs.zerotwo.com.miclubapp.utils.getStringHourFormat
import clubs.zerotwo.com.miclubapp.utils.showMessageToastLong
import clubs.zerotwo.com.miclubapp.utils.Utils

import com.kbeanie.multipicker.api.entity.ChosenFile
import com.kbeanie.multipicker.api.entity.ChosenImage
import com.squareup.picasso.Picasso

/**
 * Holds the host Activity and the form's fields. wildCardSeparator splits each field's values and
 * multi-value selections and joins checked boxes back together, so it must match the separator
 * used inside values and valueSelected. The three function parameters are called from row buttons:
 * takePictureListener for IMAGE, setDialogSelectFileOrImageListener for IMAGEFILE, and
 * showIntentSigned for SIGNED_PAD.
 */
class KTFormCreatorManager(var context: Activity,
                               var fields: List<KTField>,
                               var wildCardSeparator: String = ",",
                               var parentFields: ViewGroup,
                               var takePictureListener: (imageTapped: KTField) -> Unit,
                               var setDialogSelectFileOrImageListener: (field: KTField) -> Unit,
                               var showIntentSigned: (field: KTField) -> Unit){

  /**
   * Views that carry a field's value, in field order, each tagged with its field id or with the id
   * plus _showfile. The list is null until repaintFields runs and is replaced on each repaint, so
   * lookups only see the latest rows.
   */
  private var mResultViews: MutableList<View>? = null
  private var inflater: LayoutInflater? = context.layoutInflater


  fun repaintFields(){
    // Old rows are removed and the list is reset first, so a repaint leaves no stale views that
    // getFieldViewById could still match.
    parentFields.removeAllViews()
    mResultViews = mutableListOf<View>()
    (0..(fields.size-1)).forEach {
      // A field whose type has no branch in createView yields null and gets no row, but it stays
      // in fields and checkFields still visits it.
      createView(fields[it])?.let { mainView ->
        parentFields.addView(mainView)
      }
    }
  }

  /**
   * Chooses a layout by comparing field.type, ignoring case, against each KTFieldType name in
   * turn. The first match inflates the row, fills the label and current value, wires any buttons
   * and appends the input view or views to mResultViews. Rows are inflated with a null parent, so
   * the XML root's layout_ attributes are not applied and addView uses default params.
   */
  private fun createView(field: KTField): View? {
    var rv: View? = null
    inflater?.let { infla ->

      //MARK: -RATING
      if (field.type.equals(KTFieldType.RATING.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_rating_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val textView = outerView.findViewById<View>(R.id.textView) as TextView
        textView.text = field.name
        val rating = outerView.findViewById<View>(R.id.ratingBar) as RatingBar
        try {
          if (!TextUtils.isEmpty(field.valueSelected)) {
            // A non-numeric valueSelected throws here, and the empty catch leaves the bar at its
            // layout default; "3.5" gives 3.5 stars.
            rating.rating = field.valueSelected!!.toFloat()
          }
        } catch (e: Exception) {
        }

        // The tag is the key getFieldViewById matches; checkFields later reads the rating back
        // from this bar.
        rating.tag = field.id
        // mResultViews is non-null here because createView is only reached from repaintFields,
        // after the list has been created.
        mResultViews!!.add(rating)

        rv = outerView
      }

      //MARK: -TITLE
      else if (field.type.equals(KTFieldType.TITLE.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_title_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val textView = outerView.findViewById<View>(R.id.text1) as Button
        textView.text = field.name
        // The title Button gets no tag, so it is stored but no lookup ever matches it.
        mResultViews!!.add(textView)
        rv = outerView
      }

      //MARK: -TEXT
      else if (field.type.equals(KTFieldType.TEXT.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_text_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val editText = outerView.findViewById<View>(R.id.editText) as EditViewSFUIDisplayThin
        // TEXT, TEXTAREA, NUMBER and EMAIL rows all register the edit view under the field id;
        // checkFields copies its text into valueSelected on every check.
        editText.tag = field.id
        val textView = outerView.findViewById<View>(R.id.textView) as TextViewSFUIDisplayThin
        textView.text = field.name
        if (!TextUtils.isEmpty(field.valueSelected)) {
          editText.setText(field.valueSelected)
        }
        mResultViews!!.add(editText)
        rv = outerView
      }

      //MARK: -TEXTAREA
      else if (field.type.equals(KTFieldType.TEXTAREA.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_textarea_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val editText = outerView.findViewById<View>(R.id.editText) as EditViewSFUIDisplayThin
        editText.tag = field.id
        val textView = outerView.findViewById<View>(R.id.textView) as TextViewSFUIDisplayThin
        textView.text = field.name
        if (!TextUtils.isEmpty(field.valueSelected)) {
          editText.setText(field.valueSelected)
        }
        mResultViews!!.add(editText)
        rv = outerView
      }

      //MARK: -NUMBER
      else if (field.type.equals(KTFieldType.NUMBER.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_text_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val editText = outerView.findViewById<View>(R.id.editText) as EditViewSFUIDisplayThin
        editText.tag = field.id
        // Combining these flags lets the keyboard accept a sign and a decimal point, for example
        // -12.5. checkFields applies no range or format check afterwards.
        editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        val textView = outerView.findViewById<View>(R.id.textView) as TextViewSFUIDisplayThin
        textView.text = field.name

        if (!TextUtils.isEmpty(field.valueSelected)) {
          editText.setText(field.valueSelected)
        }

        mResultViews!!.add(editText)

        rv = outerView
      }

      //mARK: -EMAIL
      else if (field.type.equals(KTFieldType.EMAIL.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_text_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val editText = outerView.findViewById<View>(R.id.editText) as EditViewSFUIDisplayThin
        editText.tag = field.id
        // Only the email variation is assigned here, which replaces whatever inputType the layout
        // declared.
        editText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        val textView = outerView.findViewById<View>(R.id.textView) as TextViewSFUIDisplayThin
        textView.text = field.name

        if (!TextUtils.isEmpty(field.valueSelected)) {
          editText.setText(field.valueSelected)
        }

        mResultViews!!.add(editText)

        rv = outerView
      }

      //MARK: -DATE
      else if (field.type.equals(KTFieldType.DATE.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_button, null) as RelativeLayout
        outerView.colorizeViews()
        val textView = outerView.findViewById<View>(R.id.name) as TextView
        textView.text = field.name
        val sendButton = outerView.findViewById<View>(R.id.sendButton) as Button
        val valueRowTextView = outerView.findViewById<View>(R.id.textView) as TextView

        if (!TextUtils.isEmpty(field.valueSelected)) {
          val valueSelectedString: String? = context.getString(R.string.value_selected)
          // The label shows valueFormatSelected, not the raw valueSelected, formatted through the
          // value_selected string resource.
          val finalString: String? = String.format(valueSelectedString!!, field.valueFormatSelected)
          valueRowTextView.text = finalString
        }

        sendButton.tag = field.id
        sendButton.setOnClickListener {
          // showTimePickerDialog opens a DatePickerFragment. The chosen date is written straight
          // into field.valueSelected, which is the only way a DATE value reaches the field,
          // because checkFields does not read this row.
          showTimePickerDialog {
            year: Int, month: Int, day: Int ->
              field.valueSelected = getStringDateFormat(context, year, month, day)
              val valueSelectedString: String? = context.getString(R.string.value_selected)
              val finalString: String? = String.format(valueSelectedString!!, field.valueFormatSelected)
              // The label is rebuilt in the same way as on first display.
              valueRowTextView.text = finalString
          }
        }

        // The button is registered under the field id; getFieldViewById matches it through its
        // TextView check, since Button extends TextView.
        mResultViews!!.add(sendButton)
        rv = outerView
      }

      //MARK: -TIME
      else if (field.type.equals(KTFieldType.TIME.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_button, null) as RelativeLayout
        outerView.colorizeViews()
        val textView = outerView.findViewById<View>(R.id.name) as TextView
        textView.text = field.name
        val sendButton = outerView.findViewById<View>(R.id.sendButton) as Button
        val valueRowTextView = outerView.findViewById<View>(R.id.textView) as TextView

        if (!TextUtils.isEmpty(field.valueSelected)) {
          val valueSelectedString: String? = context.getString(R.string.value_selected)
          val finalString: String? = String.format(valueSelectedString!!, field.valueFormatSelected)
          valueRowTextView.text = finalString
        }

        sendButton.tag = field.id
        sendButton.setOnClickListener {
          // Same flow as DATE, but with a TimePickerFragment; getStringHourFormat turns the hour
          // and minute into the stored string.
          showHourPickerDialog {
            hour: Int, minute: Int ->
              field.valueSelected = getStringHourFormat(context, hour, minute)
              val valueSelectedString: String? = context.getString(R.string.value_selected)
              val finalString: String? = String.format(valueSelectedString!!, field.valueFormatSelected)
              valueRowTextView.text = finalString
          }
        }

        mResultViews!!.add(sendButton)
        rv = outerView
      }

      //MARK: -SELECT/RADIO
      else if (field.type.equals(KTFieldType.SELECT.toString(), ignoreCase = true) || field.type.equals(KTFieldType.RADIO.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_single_choice_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val myRadioGroup = outerView.findViewById<View>(R.id.myRadioGroup) as RadioGroup
        // Options come from splitting field.values on wildCardSeparator; a null result leaves the
        // group empty.
        val items = Utils.splitTokenizer(field.values, wildCardSeparator)
        items?.let {tempList ->
          (0..(tempList.size-1)).forEach {
            val myRadioButton = RadioButton(context)
            myRadioButton.text = tempList[it]
            // Each button's id is its option index, which checkFields uses to map
            // checkedRadioButtonId back to the option text. For example, options "Yes,No" with the
            // second checked give id 1 and the value "No".
            myRadioButton.id = it

            // Preselection needs an exact, case-sensitive match between valueSelected and an
            // option.
            if (!TextUtils.isEmpty(field.valueSelected) && field.valueSelected == tempList[it]) {
              myRadioButton.isChecked = true
            }
            myRadioGroup.addView(myRadioButton)
          }
        }

        val textView = outerView.findViewById<View>(R.id.name) as TextView
        textView.text = field.name
        myRadioGroup.tag = field.id
        mResultViews!!.add(myRadioGroup)
        rv = outerView
      }

      //MARK: -CHECKBOX
      else if (field.type.equals(KTFieldType.CHECKBOX.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_multiple_choice_cell, null) as RelativeLayout
        outerView.colorizeViews()
        // The checkbox group is a plain LinearLayout whose only children are the CheckBoxes added
        // below; checkFields relies on this when it casts each child.
        val myRadioGroup = outerView.findViewById<View>(R.id.myCheckGroup) as LinearLayout
        val optionsArray = Utils.splitTokenizer(field.values, wildCardSeparator)
        var valuesSelected: Array<String>? = null
        if (!TextUtils.isEmpty(field.valueSelected)) {
          // valueSelected is split with the same separator, so a stored "B,C" checks the boxes
          // labelled B and C.
          valuesSelected = Utils.splitTokenizer(field.valueSelected, wildCardSeparator)
        }

        optionsArray?.let {tempList ->
          (0..(tempList.size-1)).forEach {
            val myRadioButton = CheckBox(context)
            myRadioButton.text = tempList[it]
            myRadioButton.id = it

            if (valuesSelected != null) {
              if (valuesSelected.contains(tempList[it])) {
                myRadioButton.isChecked = true
              }
            }
            myRadioGroup.addView(myRadioButton)
          }
        }

        val textView = outerView.findViewById<View>(R.id.name) as TextView
        textView.text = field.name

        myRadioGroup.tag = field.id

        mResultViews!!.add(myRadioGroup)
        rv = outerView

      }

      //MARK: -IMAGE
      else if (field.type.equals(KTFieldType.IMAGE.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_image_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val textView = outerView.findViewById<View>(R.id.name) as TextView
        textView.text = field.name
        val sendButton = outerView.findViewById<View>(R.id.sendButton) as Button
        val imageView = outerView.findViewById<View>(R.id.imageview) as ImageView

        if (!TextUtils.isEmpty(field.valueSelected)) {
          Picasso.with(context).load(field.valueSelected).into(imageView)
        }

        val deleteButton = outerView.findViewById<View>(R.id.delete) as ViewGroup
        imageView.tag = field.id
        sendButton.setOnClickListener {
          try {
            // The picture callback only fires for fields that have an id, and any exception it
            // throws is swallowed.
            if (!TextUtils.isEmpty(field.id)) {
              takePictureListener(field)
            }
          } catch (e: Exception) {
          }
        }

        // Delete clears the thumbnail, the stored value and the stored object, so a required IMAGE
        // field then fails checkFields when showError is true.
        deleteButton.setOnClickListener {
          imageView.setImageResource(R.drawable.thumbail_empty)
          field.objValueSelected = null
          field.valueSelected = ""
        }
        // The ImageView, not the button, is registered, so setPathPhotoSelected can find it by
        // field id.
        mResultViews!!.add(imageView)
        rv = outerView
      }

      //MARK: -POPUP SELECT
      else if (field.type.equals(KTFieldType.POPUP_SELECT.toString(), ignoreCase = true)) {
        val outerView = inflater?.inflate(R.layout.item_poll_popup_choice_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val textView = outerView.findViewById<View>(R.id.name) as TextView
        textView.text = field.name
        val sendButton = outerView.findViewById<View>(R.id.sendButton) as Button
        val valueRowTextView = outerView.findViewById<View>(R.id.textView) as TextView

        if (!TextUtils.isEmpty(field.valueSelected)) {
          val valueSelectedString: String? = context.getString(R.string.value_selected)
          // Unlike the DATE and TIME rows, this label shows valueSelected itself.
          val finalString: String? = String.format(valueSelectedString!!, field.valueSelected)
          valueRowTextView.text = finalString
        }

        sendButton.text = field.name
        sendButton.tag = field.id
        // If the options cannot be parsed, no click listener is attached and the button does
        // nothing.
        val optionsArray = Utils.splitTokenizer(field.values, wildCardSeparator)
        optionsArray?.let {tempOptionsArray ->
          val auxiliarArray: Array<String> =  Array<String>(tempOptionsArray.size,{""})
          (0..(tempOptionsArray.size-1)).forEach {
            // The options are copied into a new array, which both the dialog and the callback
            // index by position.
            auxiliarArray[it] = tempOptionsArray[it]
          }

          sendButton.setOnClickListener {
            // The dialog title falls back to the select string only when name is null; an empty
            // name is used as it is.
            val tittle : String = field.name ?: context.getString(R.string.select)
            // The dialog always opens with the first option preselected, whatever the current
            // valueSelected is.
            showListChoiceDialog(options = auxiliarArray, selected = 0, title = tittle, listener = object : SingleChoiceDialogFragment.SingleChoiceFragmentListener {
              override fun onChoicesSelected(choiceSelected: String?, posSelected: Int) {
                try {
                  // An empty choice falls back to the first option. A position outside the array
                  // throws, and the catch leaves both the field and the label unchanged.
                  field.valueSelected = if (TextUtils.isEmpty(choiceSelected)) auxiliarArray[0] else auxiliarArray[posSelected]
                  val valueSelectedString: String? = context.getString(R.string.value_selected)
                  val finalString: String? = String.format(valueSelectedString!!, field.valueSelected)
                  valueRowTextView.text = finalString
                } catch (e : Exception) {}
              }

              override fun onCancel() {
              }
            })
          }
        }

        mResultViews!!.add(sendButton)
        rv = outerView
      }

      //MARK: -IMAGEFILE
      else if (field.type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
        // Both fileNameText, tagged with the field id, and showFileButton, tagged with the id plus
        // _showfile, are registered below, so a lookup by the plain id returns the text view.
        val outerView = inflater?.inflate(R.layout.item_poll_imagefile_edition_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val textView = outerView.findViewById<View>(R.id.name) as TextView
        textView.text = field.name
        val sendButton = outerView.findViewById<View>(R.id.sendButton) as Button
        val showFileButton = outerView.findViewById<View>(R.id.showFile) as Button
        val fileNameText = outerView.findViewById<View>(R.id.fileName) as TextView

        if (!TextUtils.isEmpty(field.valueSelected)) {
          fileNameText.text = field.valueSelected
        } else {
          showFileButton.visibility = View.GONE
        }

        fileNameText.tag = field.id
        showFileButton.tag = "${field.id}_showfile"
        // Whatever the branch above did, the show-file button ends up hidden, and nothing in this
        // class shows it again.
        showFileButton.visibility = View.GONE

        sendButton.setOnClickListener {
          try {
            // The chooser callback only fires for fields that have an id. setPathPhotoSelected and
            // setFileSelected are the methods here that fill an IMAGEFILE field.
            if (!TextUtils.isEmpty(field.id)) {
              setDialogSelectFileOrImageListener(field)
            }
          } catch (e: Exception) {
          }
        }
        mResultViews!!.add(fileNameText)
        mResultViews!!.add(showFileButton)
        rv = outerView
      }
      //MARK: -SIGNED ADD THE SIGNED VIEW TO THE FORM
      else if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true)) {
        // Signature rows reuse the image-file layout with the button relabelled;
        // setPathSignatureSelected writes the returned path into the file name text.
        val outerView = inflater?.inflate(R.layout.item_poll_imagefile_edition_cell, null) as RelativeLayout
        outerView.colorizeViews()
        val textView = outerView.findViewById<View>(R.id.name) as TextView
        textView.text = field.name
        val sendButton = outerView.findViewById<View>(R.id.sendButton) as Button
        val showFileButton = outerView.findViewById<View>(R.id.showFile) as Button
        val fileNameText = outerView.findViewById<View>(R.id.fileName) as TextView

        sendButton.text = context.getString(R.string.signature)

        if (!TextUtils.isEmpty(field.valueSelected)) {
          fileNameText.text = field.valueSelected
        }

        showFileButton.visibility = View.GONE
        fileNameText.tag = field.id
        showFileButton.tag = "${field.id}_showfile"

        sendButton.setOnClickListener {
          // newSigned is set before handing off, and setPathSignatureSelected sets it again when a
          // path is returned.
          field.newSigned = true
          showIntentSigned(field)
        }

        mResultViews!!.add(fileNameText)
        mResultViews!!.add(showFileButton)
        rv = outerView
      }
    }
    // Null when the inflater is null or field.type matches no branch.
    return rv
  }


  /**
   * Returns the first registered view whose tag equals id, or null before repaintFields runs or
   * when nothing matches. The type checks overlap: RadioGroup is a LinearLayout, and EditText and
   * Button are TextViews, so every registered view type is covered. Because lookup is by tag, an
   * id shared by several fields resolves to the earliest row.
   */
  fun getFieldViewById(id: String): Any? {
    var valueView: Any? = null
    mResultViews?.let {tempViews ->
      (0..(tempViews.size-1)).forEach {
        val view: View = tempViews[it]

        if (view is EditViewSFUIDisplayThin) {
          if (view.tag != null && view.tag == id) {
            valueView = view
            return valueView
          }
        }
        if (view is RadioGroup) {
          if (view.tag != null && view.tag == id) {
            valueView = view
            return valueView
          }
        }
        if (view is LinearLayout) {
          if (view.tag != null && view.tag == id) {
            valueView = view
            return valueView
          }
        }
        if (view is RatingBar) {
          if (view.tag != null && view.tag == id) {
            valueView = view
            return valueView
          }
        }
        if (view is ImageView) {
          if (view.tag != null && view.tag == id) {
            valueView = view
            return valueView
          }
        }
        if (view is TextView) {
          if (view.tag != null && view.tag == id) {
            valueView = view
            return valueView
          }
        }
      }
    }
    return valueView
  }

  /**
   * Copies the current state of the text, number, email, radio, checkbox and rating views into
   * each field's valueSelected, and runs getValuesFromOptions for MEMBERUNIQUESELECTION. When
   * showError is true, it also checks required fields in list order. The first required non-TITLE
   * field with an empty value shows a toast naming it and makes the method return false at once,
   * so later fields are not read back on that call.
   */
  fun checkFields(showError: Boolean): Boolean {
    fields.forEach {
      val field = it

      //MARK: -TEXT
      if (field.type.equals(KTFieldType.TEXT.toString(), ignoreCase = true)) {
        // field.id must be non-null and repaintFields must have created a matching row; otherwise
        // this cast throws.
        val editText = getFieldViewById(field.id!!) as EditViewSFUIDisplayThin
        editText.error = null
        field.valueSelected = editText.text.toString()
      }

      //MARK: -TEXTAREA
      if (field.type.equals(KTFieldType.TEXTAREA.toString(), ignoreCase = true)) {
        val editText = getFieldViewById(field.id!!) as EditViewSFUIDisplayThin
        editText.error = null
        field.valueSelected = editText.text.toString()
      }

      //MARK: -NUMBER
      if (field.type.equals(KTFieldType.NUMBER.toString(), ignoreCase = true)) {
        val editText = getFieldViewById(field.id!!) as EditViewSFUIDisplayThin
        editText.error = null
        field.valueSelected = editText.text.toString()
      }

      //MARK: -EMAIL
      if (field.type.equals(KTFieldType.EMAIL.toString(), ignoreCase = true)) {
        val editText = getFieldViewById(field.id!!) as EditViewSFUIDisplayThin
        editText.error = null
        field.valueSelected = editText.text.toString()
      }


      //MARK: -SELECT/RADIO
      if (field.type.equals(KTFieldType.SELECT.toString(), ignoreCase = true) || field.type.equals(KTFieldType.RADIO.toString(), ignoreCase = true)) {
        val rGroup = getFieldViewById(field.id!!) as RadioGroup
        // checkedRadioButtonId is -1 when nothing is checked. That matches no index, so
        // valueSelected keeps its previous value.
        val idSelected = rGroup.checkedRadioButtonId
        val optionsArray = Utils.splitTokenizer(field.values, wildCardSeparator)
        optionsArray?.let {tempOptionsArray ->
          (0..(tempOptionsArray.size-1)).forEach {
            if (it == idSelected) {
              field.valueSelected = tempOptionsArray[it]
              // return@forEach only ends this lambda call, so the loop still visits the remaining
              // indices; none of them can match again, because the ids are unique.
              return@forEach
            }
          }
        }

      }

      //MARK: -CHECKBOX
      if (field.type.equals(KTFieldType.CHECKBOX.toString(), ignoreCase = true)) {
        val checkGroup = getFieldViewById(field.id!!) as LinearLayout
        var values = ""
        (0..(checkGroup.childCount-1)).forEach {
          // Labels of checked boxes are joined in display order with wildCardSeparator. For
          // example, options A,B,C with A and C checked give "A,C"; with none checked the value is
          // an empty string.
          val check = checkGroup.getChildAt(it) as CheckBox
          if (check.isChecked) {
            if (!TextUtils.isEmpty(values)) {
              values += wildCardSeparator
            }
            values += check.text
          }
        }

        field.valueSelected = values
      }

      //MARK: -RATING
      if (field.type.equals(KTFieldType.RATING.toString(), ignoreCase = true)) {
        // A missing bar yields an empty value; otherwise the float is stored as text, so 4 stars
        // becomes "4.0".
        val editText = getFieldViewById(field.id!!) as RatingBar?
        var values = ""
        if (editText != null) {
          values += "" + editText.rating
        }

        field.valueSelected = values
      }

      //MARK: -MEMBERUNIQUESELECTION
      if (field.type.equals(KTFieldType.MEMBERUNIQUESELECTION.toString(), ignoreCase = true)) {
        field.getValuesFromOptions()
      }


      //Check mandatory fields
      if (!field.type.equals(KTFieldType.TITLE.toString(), ignoreCase = true) && showError) {
        // required must be non-null for every non-TITLE field when showError is true, or this line
        // throws.
        if (field.required!! && TextUtils.isEmpty(field.valueSelected)) {
          showMessageToastLong(context, context.getString(R.string.empty_field) + " " + field.name)
          return false
        }
      }
    }
    return true
  }

  /**
   * Shows the single-choice dialog through the Activity's fragment manager; nothing appears if
   * newInstance returns null. Cancelability is applied after show and defaults to true.
   */
  fun showListChoiceDialog(options: Array<String>, selected: Int, title: String, listener: SingleChoiceDialogFragment.SingleChoiceFragmentListener, cancelable: Boolean = true) {
    SingleChoiceDialogFragment.newInstance(title, options, selected, listener)?.also { dialog ->
      dialog.show(context.fragmentManager, "singlechoicepicker")
      dialog.isCancelable = cancelable
    }
  }

  /**
   * Shows a TimePickerFragment whose fieldListener receives the chosen hour and minute.
   */
  fun showHourPickerDialog(listener: TimeDialogFragmentListener) {
    TimePickerFragment().also { it.fieldListener = listener }.also {
      it.show(context.fragmentManager, "hourPicker")
    }
  }

  /**
   * Shows a DatePickerFragment that reports year, month and day to the listener; nothing is shown
   * when newInstance or the fragment manager is null.
   */
  fun showTimePickerDialog(listener: DateDialogFragmentListener) {
    DatePickerFragment.newInstance(false, listener)?.also { pickerFragment ->
      context.fragmentManager?.let {
        pickerFragment.show(it, "timePicker")
      }
    }
  }

  /*
  ASIGNAR IMAGEN SELECCIONADA
   */
  fun setPathPhotoSelected(cameraPhoto: ChosenImage?, paramPhotoRequested: Int, paramFileRequested: Int) {
    // Stores a chosen image in each IMAGE field whose id is the decimal string of
    // paramPhotoRequested, and in each IMAGEFILE field whose id matches either request code; code
    // 7 matches id "7". IMAGE rows get the thumbnail loaded, and IMAGEFILE rows show the path
    // after the file string. A null image changes nothing.
    cameraPhoto?.let {tempcameraPhoto->
      fields.forEach {
        val field = it
        if (field.type.equals(KTFieldType.IMAGE.toString(), ignoreCase = true)) {
          if (field.id == "$paramPhotoRequested") {
            // valueSelected holds a file URI built from the thumbnail path, while objValueSelected
            // keeps the ChosenImage itself.
            field.valueSelected = "file:///" + tempcameraPhoto.thumbnailPath
            field.objValueSelected = tempcameraPhoto
            // The nullable cast means that without a rendered row the field is still updated, but
            // nothing is redrawn.
            val imageView = getFieldViewById(field.id!!) as ImageView?

            if(imageView != null)
              Picasso.with(this.context).load(field.valueSelected).into(imageView)
          }
        } else if (field.type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
          if (field.id == "$paramPhotoRequested" || field.id == "$paramFileRequested") {
            field.valueSelected = "file:///" + tempcameraPhoto.thumbnailPath
            field.objValueSelected = tempcameraPhoto
            val fileTextView = getFieldViewById(field.id!!) as TextView?
            fileTextView?.text = context.getString(R.string.file) + tempcameraPhoto.thumbnailPath
          }
        }
      }
    }

  }

  /*
  ASIGNAR FILE SELECCIONADO
   */
  fun setFileSelected(file: ChosenFile?, paramFileRequested: Int) {
    // Stores a chosen file in each IMAGEFILE field whose id equals paramFileRequested as a string.
    // valueSelected becomes the display name rather than a path. A null file changes nothing.
    file?.let {tempChosenFile ->
      fields.forEach {
        // A request code of 0 skips every field, so such a result is ignored.
        if(paramFileRequested == 0) return@forEach
        val field = it
        if (field.type.equals(KTFieldType.IMAGEFILE.toString(), ignoreCase = true)) {
          if (field.id == "$paramFileRequested") {
            field.valueSelected = tempChosenFile.displayName
            field.objValueSelected = tempChosenFile
            val fileTextView = getFieldViewById(field.id!!) as TextView?
            fileTextView?.text = context.getString(R.string.file) + tempChosenFile.displayName
          }
        }
      }
    }
  }

  /*
  ASIGNAR EL FILE QUE DEVUELVE EL PAD
   */
  fun setPathSignatureSelected(value: String?, fieldSignedCurrent: KTField?) {
    // Writes a returned signature path into each SIGNED_PAD field that has the same id as
    // fieldSignedCurrent. Matching is by id, so the entry in fields is updated even when the
    // caller passes a different KTField object. A null field or an empty value changes nothing.
    fieldSignedCurrent?.let {actualField ->
      if(TextUtils.isEmpty(value)) return@let
      fields.forEach {
        val field = it
        if (field.type.equals(KTFieldType.SIGNED_PAD.toString(), ignoreCase = true)) {
          if (field.id == actualField.id) {
            field.valueSelected = value
            field.newSigned =true
            // The path is shown in the row's file name text, after the file string.
            val fileTextView = getFieldViewById(field.id!!) as TextView?
            fileTextView?.text = context.getString(R.string.file) +  value
          }
        }
      }
    }

  }

}
