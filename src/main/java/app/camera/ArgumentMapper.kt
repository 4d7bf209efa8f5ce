/*
 * Maps one argument to one result, and the constructor's kind chooses the conversion: hex text for
 * bytes, URL-encoded key=value pairs, ordering clauses, pair field selection, or a type check that
 * returns a constant. Most branches cast their argument first, so a value of the wrong type throws
 * ClassCastException.
 */
package app.camera

import app.bridge3.AppHelpers
import com.evsarix.fursuittv.NfcCardService
import kotlinx.coroutines.CoroutineDispatcher
import query.Queries
import sort.SortSpec
import java.util.Locale
import kotlin.coroutines.CoroutineContext

// Several small functions in one class; [kind] picks the one that runs.
class ArgumentMapper(@JvmField val kind: Int) : (Any?) -> Any? {
  @Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
  override operator fun invoke(arg: Any?): Any? {
    return when (kind) {
      0 -> {
        arg as Unit
        true
      }
      // Nested arrays are flattened by recursing with a new kind-1 mapper and joined with ", ", so
      // arrayOf(1, arrayOf(2, 3)) gives "1, 2, 3".
      1 -> if (arg is Array<*>) arg.joinToString(transform = ArgumentMapper(1) as (Any?) -> CharSequence) else arg.toString()
      2 -> {
        arg as List<*>
        Unit
      }
      3 -> {
        arg as Void?
        d1.i.b
      }
      4 -> {
        // A negative byte is formatted as unsigned, so -1 gives "FF"; kind 10 gives lowercase
        // "ff".
        val value = arg as Byte
        "%02X".format(value)
      }
      5 -> {
        // null becomes the empty string, and the US locale keeps lowercasing free of
        // locale-specific case rules.
        val key = arg as String?
        val lowerCase = (key ?: "").lowercase(Locale.US)
        lowerCase
      }
      6 -> {
        val entry = arg as Map.Entry<String, String>
        "${AppHelpers.urlEncode(entry.key)}=${AppHelpers.urlEncode(entry.value)}"
      }
      7 -> (arg as Pair<*, *>).first as Comparable<*>?
      8 -> (arg as Pair<*, *>).second as Comparable<*>?
      9 -> {
        val pair = arg as Pair<String, String>
        "${AppHelpers.urlEncode(pair.first)}=${AppHelpers.urlEncode(pair.second)}"
      }
      10 -> {
        val value = arg as Byte
        "%02x".format(value)
      }
      11 -> {
        val value = arg as Byte
        val cardBytes = NfcCardService.ndefBytes
        "%02X".format(value)
      }
      12 -> {
        val value = arg as Byte
        "%02x".format(value)
      }
      13 -> {
        val value = arg as Byte
        "%02x".format(value)
      }
      14 -> (arg as app.imaging.MediaEntry).h
      15 -> {
        arg as String
        "?"
      }
      16 -> {
        val spec = arg as SortSpec
        val order = if (spec.isAsc) "asc" else "desc"
        "${spec.column} $order"
      }
      17 -> {
        val map = arg as Map<*, *>
        // Throws if either key is absent or holds another type, because both casts are
        // non-nullable.
        val column = map["column"] as String
        val isAsc = map["isAsc"] as Boolean
        "$column ${if (isAsc) "ASC" else "DESC"}"
      }
      18 -> {
        arg as a0.m1
        Unit
      }
      19 -> {
        arg as String
        "?"
      }
      20 -> {
        arg as String
        "?"
      }
      21 -> {
        arg as String
        val defaults = Queries.DEFAULT
        "?"
      }
      // A null argument gives "media_type = null".
      22 -> "media_type = ${arg as Int?}"
      else -> (arg as CoroutineContext.Element?) as? CoroutineDispatcher
    }
  }
}
