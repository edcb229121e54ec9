package com.rsa.archer.mobile.data.model

/**
 * isDataValid is false when a section of the record fails validation.
 */
data class RecordDetailFormState(val isDataValid: Boolean)
