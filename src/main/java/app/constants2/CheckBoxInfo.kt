/*
 * Its companion, named CheckBox, holds the functions, and updateCheckBox passes its flag straight
 * to setCheckBox.
 */
package app.constants2

class CheckBoxInfo {

    /* ktlint-disable no-empty-first-line-in-method-block */
    /* ktlint-disable no-consecutive-blank-lines */


    companion object CheckBox {

        fun setCheckBox(checkBox: Boolean) {}

        fun updateCheckBox(checkBox: Boolean) {
            setCheckBox(checkBox)
        }

    }

}
