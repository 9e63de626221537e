/*
 * Stores preference values as strings encrypted through KeyStoreUtil, reads them back by
 * decrypting and parsing, and keeps a signature over all stored values so verifySign can detect
 * outside edits. Writes enter through setValue, which moves to an IO coroutine, encrypts through a
 * typed setter, then re-signs. removeValue re-signs on the caller's thread. Both take signLock so
 * one change and its signature update are not interleaved with another. Readers fall back to a
 * default when the store is null, the value is empty or parsing fails.
 */
package com.ralvalor.uniteauth.utils

import android.content.SharedPreferences
import android.text.TextUtils
import java.util.TreeSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UacPreferencesUtil : CoroutineScope by MainScope() {

    /**
     * Preference key holding the signature; getAllData leaves it out, so the signature never
     * covers itself.
     */
    private const val KEY_SIGN = "key_sign"
    /**
     * Guards each write-then-resign sequence in setValue and removeValue.
     */
    private val signLock = Any()

    @Synchronized
    @JvmStatic
    fun setValue(sharedPreferences: SharedPreferences?, key: String, value: Any?) {
        if (sharedPreferences == null) return
        launch {
            withContext(Dispatchers.IO) {
                // The put and the updateSign after it run under one lock, so the signature is
                // computed from the state that includes this value.
                synchronized(signLock) {
                    // Every supported type is stored as the encryption of its string form; any
                    // other type, null included, returns before re-signing, so nothing changes.
                    when (value) {
                        is String -> setStringValue(sharedPreferences, key, value)
                        is Int -> setIntValue(sharedPreferences, key, value)
                        is Long -> setLongValue(sharedPreferences, key, value)
                        is Float -> setFloatValue(sharedPreferences, key, value)
                        is Boolean -> setBooleanValue(sharedPreferences, key, value)
                        else -> return@withContext
                    }
                    updateSign(sharedPreferences)
                }
            }
        }
    }

    /**
     * All typed setters store a String, so every reader uses getString and parses; e.g. Int 42 is
     * stored as the encryption of "42".
     */
    private fun setStringValue(sharedPreferences: SharedPreferences, key: String, value: String) {
        val encryptValue = KeyStoreUtil.getInstance().encryptByPublicKey(value)
        sharedPreferences.edit().putString(key, encryptValue).apply()
    }

    private fun setBooleanValue(
        sharedPreferences: SharedPreferences,
        key: String,
        value: Boolean
    ) {
        val encryptValue = KeyStoreUtil.getInstance().encryptByPublicKey(value.toString())
        sharedPreferences.edit().putString(key, encryptValue).apply()
    }

    private fun setFloatValue(sharedPreferences: SharedPreferences, key: String, value: Float) {
        val encryptValue = KeyStoreUtil.getInstance().encryptByPublicKey(value.toString())
        sharedPreferences.edit().putString(key, encryptValue).apply()
    }

    private fun setIntValue(sharedPreferences: SharedPreferences, key: String, value: Int) {
        val encryptValue = KeyStoreUtil.getInstance().encryptByPublicKey(value.toString())
        sharedPreferences.edit()
            .putString(key, encryptValue).apply()
    }

    private fun setLongValue(sharedPreferences: SharedPreferences, key: String, value: Long) {
        val encryptValue = KeyStoreUtil.getInstance().encryptByPublicKey(value.toString())
        sharedPreferences.edit().putString(key, encryptValue).apply()
    }

    @JvmStatic
    fun getStringValue(sharedPreferences: SharedPreferences?, key: String): String {
        // A null store returns "", and a missing key is read as "" and passed to
        // decryptByPrivateKey as is.
        var value = ""
        sharedPreferences?.let {
            val encryptValue = sharedPreferences.getString(key, "")
            value = KeyStoreUtil.getInstance().decryptByPrivateKey(encryptValue)
        }
        return value
    }

    @JvmStatic
    fun getBooleanValue(
        sharedPreferences: SharedPreferences?,
        key: String,
        defValue: Boolean
    ): Boolean {
        if (sharedPreferences == null) return defValue
        val encryptValue = sharedPreferences.getString(key, "")
        val realValue = KeyStoreUtil.getInstance().decryptByPrivateKey(encryptValue)
        var value = defValue
        if (!TextUtils.isEmpty(realValue)) {
            try {
                // Kotlin's toBoolean gives true only for "true" ignoring case, so any other
                // non-empty text yields false, not defValue.
                value = realValue.toBoolean()
            } catch (e: Exception) {
            }
        }
        return value
    }

    @JvmStatic
    fun getIntValue(sharedPreferences: SharedPreferences?, key: String): Int {
        if(sharedPreferences == null) return 0;
        val encryptValue = sharedPreferences.getString(key, "")
        val realValue = KeyStoreUtil.getInstance().decryptByPrivateKey(encryptValue)
        var value = 0
        if (!TextUtils.isEmpty(realValue)) {
            try {
                // toInt throws on non-numeric text such as "12a", which is caught so the result
                // stays 0.
                value = realValue.toInt()
            } catch (e: Exception) {
            }
        }
        return value
    }

    fun getIntValue(sharedPreferences: SharedPreferences?, key: String,defValue:Int): Int {
        if(sharedPreferences == null) return defValue;
        val encryptValue = sharedPreferences.getString(key, "")
        val realValue = KeyStoreUtil.getInstance().decryptByPrivateKey(encryptValue)
        var value = defValue
        if (!TextUtils.isEmpty(realValue)) {
            try {
                value = realValue.toInt()
            } catch (e: Exception) {
            }
        }
        return value
    }

    @JvmStatic
    fun getLongValue(sharedPreferences: SharedPreferences?, key: String): Long {
        if(sharedPreferences == null) return 0;
        val encryptValue = sharedPreferences.getString(key, "")
        val realValue = KeyStoreUtil.getInstance().decryptByPrivateKey(encryptValue)
        var value = 0L
        if (!TextUtils.isEmpty(realValue)) {
            try {
                // A value that fails toLong, such as "1.5", leaves the result at 0.
                value = realValue.toLong()
            } catch (e: Exception) {
            }
        }
        return value
    }

    fun getFloatValue(sharedPreferences: SharedPreferences?, key: String): Float {
        if(sharedPreferences == null) return 0f;
        val encryptValue = sharedPreferences.getString(key, "")
        val realValue = KeyStoreUtil.getInstance().decryptByPrivateKey(encryptValue)
        var value = 0f
        if (!TextUtils.isEmpty(realValue)) {
            try {
                value = realValue.toFloat()
            } catch (e: Exception) {
            }
        }
        return value
    }

    @JvmStatic
    fun removeValue(sharedPreferences: SharedPreferences?, key: String) {
        if(sharedPreferences == null) return;
        // Runs synchronously, unlike setValue, yet takes signLock so the new signature reflects
        // the store without this key.
        synchronized(signLock) {
            sharedPreferences.edit().remove(key).apply()
            updateSign(sharedPreferences)
        }
    }

    @JvmStatic
    fun clear(sharedPreferences: SharedPreferences?) {
        if(sharedPreferences == null) return;
        // Removes every key, KEY_SIGN included, and does not write a new signature.
        sharedPreferences.edit().clear().apply()
    }

    /**
     * 验证是否有篡改行为
     */
    @JvmStatic
    fun verifySign(sharedPreferences: SharedPreferences?): Boolean {
        // A null store counts as unaltered; otherwise the canonical data string is rebuilt and
        // checked against the stored signature.
        if(sharedPreferences == null) return true;
        val sign = sharedPreferences.getString(KEY_SIGN, "")
        return KeyStoreUtil.getInstance().verifyByPublicKey(getAllData(sharedPreferences), sign)
    }

    /**
     * 更新签名信息
     */
    private fun updateSign(sharedPreferences: SharedPreferences?) {
        if(sharedPreferences == null) return;
        // Signs the same canonical string that verifySign later rebuilds, so both must use
        // getAllData.
        val encryptData = KeyStoreUtil.getInstance().signByPrivateKey(getAllData(sharedPreferences))
        sharedPreferences.edit().putString(KEY_SIGN, encryptData).apply()
    }

    /**
     * 获取SharedPreference下所有的数据
     */
    private fun getAllData(sharedPreferences: SharedPreferences?): String {
        if(sharedPreferences == null) return "";
        val map = sharedPreferences.all
        // Sorting keys in descending order makes the string independent of the map's iteration
        // order.
        var keys: TreeSet<String> = TreeSet(Comparator<String> { s1, s2 -> s2.compareTo(s1) })
        keys.addAll(map.keys)
        keys.remove(KEY_SIGN)
        val builder = StringBuilder()
        for (key in keys) {
            // Only values are joined, each followed by a comma; e.g. keys a and b give b's stored
            // text, a comma, a's, a comma.
            builder.append(map[key])
            builder.append(",")
        }
        return builder.toString()
    }

}
