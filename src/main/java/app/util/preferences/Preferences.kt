/*
 * Backs delegated properties in subclasses with one private SharedPreferences file, named by the
 * name argument or else the subclass's simple class name. Each factory builds a
 * GenericPreferenceProperty that pairs a key and default with a getter and an editor setter. All
 * properties of one instance read and write the same lazily opened file. The sensitive string
 * variant uses getStringSensitive and putStringSensitive in place of the plain string accessors.
 */
package app.util.preferences

import android.content.Context
import android.content.SharedPreferences
import app.security.getStringSensitive
import app.security.putStringSensitive
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class Preferences(private val context: Context, name: String? = null) {

    private val fileName = name ?: javaClass.simpleName
    private val sharedPreferences by lazy { context.getSharedPreferences(fileName, Context.MODE_PRIVATE) }
    /**
     * Reading all here opens the file during construction, before any property is used.
     */
    val all = sharedPreferences.all

    fun stringPreference(key: String, defaultValue: String) = GenericPreferenceProperty(key, defaultValue, SharedPreferences::getString, SharedPreferences.Editor::putString)
    fun booleanPreference(key: String = "", defaultValue: Boolean = false) = GenericPreferenceProperty(key, defaultValue, SharedPreferences::getBoolean, SharedPreferences.Editor::putBoolean)
    fun intPreference(key: String, defaultValue: Int) = GenericPreferenceProperty(key, defaultValue, SharedPreferences::getInt, SharedPreferences.Editor::putInt)
    fun sensitiveStringPreference(key: String = "", defaultValue: String = "") =
        GenericPreferenceProperty(
            key,
            defaultValue,
            getter = ::getStringSensitive,
            setter = ::putStringSensitive
        )

    inner class GenericPreferenceProperty<T>(private val key: String,
                                             private val defaultValue: T,
                                             private val getter: (SharedPreferences, key: String, default: T) -> T,
                                             private val setter: SharedPreferences.Editor.(key: String, value: T) -> SharedPreferences.Editor) : ReadWriteProperty<Any, T> {

        override fun getValue(thisRef: Any, property: KProperty<*>): T {
            // An empty key falls back to the property name, so var token by
            // sensitiveStringPreference() is stored under "token".
            val preferenceKey = if (key.isEmpty()) property.name else key
            // A null from the getter, as getString may return, becomes the default.
            return getter(sharedPreferences, preferenceKey, defaultValue) ?: defaultValue
        }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            val preferenceKey = if (key.isEmpty()) property.name else key
            // The edit is written through apply, so the save to disk happens asynchronously.
            sharedPreferences.edit().setter(preferenceKey, value).apply()
        }
    }
}
