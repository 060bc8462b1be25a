/*
 * Maps small integer codes, starting at 1, to enum-style names, bracket characters, a sign or an
 * ordinal, and also holds separate helpers for concatenation, formatting, logging and filling
 * containers. The mapping functions come in two kinds: name lookups return the text "null" for an
 * unknown code, while the bracket, sign, ordinal, operator and limit lookups throw
 * NullPointerException. No function shares state with another, and each works only on its
 * arguments.
 */
package app.util2

import android.util.SparseArray
import app.components.ErrorLog
import app.fragment.util.ValueProvider
import consumers.ValueConsumer
import handles.ConsumerReleaser
import java.util.Arrays
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import logging.Logger

/**
 * Unknown codes, including 0 and negatives, give the four-letter text "null" rather than a null
 * reference, so callers can print the result without a check.
 */
fun documentTypeName(value: Int): String = when (value) {
    1 -> "INVALID"
    2 -> "FOUND_DOCUMENT"
    3 -> "NO_DOCUMENT"
    4 -> "UNKNOWN_DOCUMENT"
    else -> "null"
}

fun scopeName(value: Int): String = when (value) {
    1 -> "BASE"
    2 -> "SENSOR"
    3 -> "VIEW"
    4 -> "OUTPUT"
    else -> "null"
}

fun barcodeFormatName(value: Int): String = when (value) {
    1 -> "AZTEC"
    2 -> "CODABAR"
    3 -> "CODE_39"
    4 -> "CODE_93"
    5 -> "CODE_128"
    6 -> "DATA_MATRIX"
    7 -> "EAN_8"
    8 -> "EAN_13"
    9 -> "ITF"
    10 -> "MAXICODE"
    11 -> "PDF_417"
    12 -> "QR_CODE"
    13 -> "RSS_14"
    14 -> "RSS_EXPANDED"
    15 -> "UPC_A"
    16 -> "UPC_E"
    17 -> "UPC_EAN_EXTENSION"
    else -> "null"
}

/**
 * Codes 1 and 3 open with a brace and codes 2 and 4 with a square bracket; closeBracket uses the
 * same codes, so openBracket(n) and closeBracket(n) form a matching pair.
 */
fun openBracket(value: Int): Char = when (value) {
    1 -> '{'
    2 -> '['
    3 -> '{'
    4 -> '['
    else -> throw NullPointerException()
}

/**
 * Code 1 gives +1 and code 2 gives -1, so multiplying a step by the result reverses it for code 2.
 */
fun directionSign(value: Int): Int = when (value) {
    1 -> 1
    2 -> -1
    else -> throw NullPointerException()
}

fun closeBracket(value: Int): Char = when (value) {
    1 -> '}'
    2 -> ']'
    3 -> '}'
    4 -> ']'
    else -> throw NullPointerException()
}

/**
 * Returns the code itself for 1 through 4, so its only effect is to throw for any other code.
 */
fun toOrdinal(value: Int): Int = when (value) {
    1 -> 1
    2 -> 2
    3 -> 3
    4 -> 4
    else -> throw NullPointerException()
}

fun logicalOperatorName(value: Int): String = when (value) {
    1 -> "and"
    2 -> "or"
    else -> throw NullPointerException()
}

/**
 * Int arithmetic wraps on overflow instead of failing; for example "a".hashCode() is 97, so seed 3
 * and factor 31 give (97 + 3) * 31 = 3100.
 */
fun combineHash(text: String, seed: Int, factor: Int): Int = (text.hashCode() + seed) * factor

/**
 * The log is created with the tag and then gets first and second in that order.
 */
fun newPair(tag: Int, first: String, second: String): ErrorLog {
    val log = ErrorLog(tag)
    log.add(first)
    log.add(second)
    return log
}

/**
 * For ("x=", 1, ", y=", 2, ";") the result is "x=1, y=2;".
 */
fun joinWithInts(prefix: String, first: Int, middle: String, second: Int, suffix: String): String =
    StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()

fun concatFour(first: String, second: String, third: String, fourth: String): String =
    StringBuilder(first).append(second).append(third).append(fourth).toString()

fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): String =
    StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()

/**
 * Appends into the caller's builder, so the builder keeps the new text and the returned string
 * also holds whatever the builder already contained.
 */
fun appendIntAndString(builder: StringBuilder, value: Int, text: String): String =
    builder.append(value).append(text).toString()

fun appendStringAndChar(builder: StringBuilder, text: String, ch: Char): String =
    builder.append(text).append(ch).toString()

fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String): String =
    builder.append(first).append(second).append(third).append(fourth).toString()

/**
 * Arrays.copyOf trims args to count items, or pads them with nulls when count exceeds the array
 * length, before the values fill the format's placeholders.
 */
fun formatArgs(args: Array<Any?>, count: Int, format: String, name: String): String =
    String.format(format, *Arrays.copyOf(args, count))

/**
 * Returns the builder rather than a string, so callers can keep appending to it.
 */
fun buildWithInts(prefix: String, first: Int, middle: String, second: Int, suffix: String): StringBuilder =
    StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)

/**
 * The target receives the value before other is released.
 */
fun transferResponse(source: ValueProvider, target: ValueConsumer, other: ValueConsumer) {
    target.accept(source.value())
    ConsumerReleaser.release(other)
}

fun logWithIndex(prefix: String, index: Int, tag: String) {
    Logger.log(tag, StringBuilder(prefix).append(index).toString())
}

/**
 * SparseArray.put replaces an existing entry, so equal keys leave only the second single-item
 * list.
 */
fun putSingletonPair(first: String, array: SparseArray<Any>, firstKey: Int, second: String, secondKey: Int) {
    array.put(firstKey, Collections.singletonList(first))
    array.put(secondKey, Collections.singletonList(second))
}

fun logConcatenated(prefix: String, suffix: String, tag: String) {
    Logger.log(tag, StringBuilder(prefix).append(suffix).toString())
}

// Any non-null element cannot be of the expected type, so it fails like a bad cast.
fun rejectNonNullElement(element: CoroutineContext.Element?) {
    if (element != null) throw ClassCastException()
}

fun limitTypeName(value: Int): String = when (value) {
    1 -> "LIMIT_TO_FIRST"
    2 -> "LIMIT_TO_LAST"
    else -> throw NullPointerException()
}

/**
 * Like the other name lookups, codes outside 1 to 3 yield "null".
 */
fun taskActionName(value: Int): String = when (value) {
    1 -> "INITIALIZE"
    2 -> "SWITCH_TO_SOURCE_SERVICE"
    3 -> "DECODE_DATA"
    else -> "null"
}

fun stageName(value: Int): String = when (value) {
    1 -> "INITIALIZE"
    2 -> "RESOURCE_CACHE"
    3 -> "DATA_CACHE"
    4 -> "SOURCE"
    5 -> "ENCODE"
    6 -> "FINISHED"
    else -> "null"
}

fun jsonTokenName(value: Int): String = when (value) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}

fun filterOperatorName(value: Int): String = when (value) {
    1 -> "ASCENDING"
    2 -> "DESCENDING"
    3 -> "CONTAINS"
    else -> "null"
}

fun mutationStateName(value: Int): String = when (value) {
    1 -> "HAS_LOCAL_MUTATIONS"
    2 -> "HAS_COMMITTED_MUTATIONS"
    3 -> "SYNCED"
    else -> "null"
}
