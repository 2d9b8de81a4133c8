// Stand-in for Anko (not served): starts an activity with its extras from pairs.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        val extras = Bundle()
        for ((key, value) in params) {
            // Fewer types than Anko: a Parcelable, Bundle or CharSequence that is not Serializable
            // throws here, where Anko puts it in.
            when (value) {
                null -> extras.putSerializable(key, null)
                is Int -> extras.putInt(key, value)
                is Long -> extras.putLong(key, value)
                is Boolean -> extras.putBoolean(key, value)
                is Float -> extras.putFloat(key, value)
                is String -> extras.putString(key, value)
                is Serializable -> extras.putSerializable(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        intent.putExtras(extras)
        ctx.startActivity(intent)
    }
}
