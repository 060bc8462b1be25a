/*
 * Checks whether the signed-in Firebase user is on a whitelist by building a Firestore equality
 * query on the field "uid" with the user's uid, narrowing it with f(1L) and listening for one
 * result. The query's task outcome is stored as "is_on_whitelist" in preferences and passed to the
 * callback as true or false. With no signed-in user it stores false and calls the callback with
 * null on the main dispatcher. The Firestore instance is shared through a synchronized map on the
 * component, and the query is validated twice for the limit-to-last rule before it is registered.
 */
package app.ui

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ng.j1_2
import app.util2.c0_2
import app.util2.l_2
import app.util2.n_2
import app.util2.w_2
import we.o_2
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections

/**
 * The callback receives true or false from the query task, or null when no user is signed in.
 */
class WhitelistCheck(private val context: Context, private val callback: ((Boolean?) -> Unit)) {

    suspend fun CoroutineScope.checkWhitelist() {
        // Fetched before the branch because both outcomes write "is_on_whitelist".
        val preferences = m2.b0_2.a(context)
        val currentUser = FirebaseAuth.getInstance().f
        val userQuery: re.r_2?
        if (currentUser != null) {
            val component = dd.h_2.d().b(re.m_2::class.java) as re.m_2
            u.c_2.g(component, "Firestore component is not present.")
            // Reuse the default Firestore instance, creating it on first use
            val firestore: FirebaseFirestore = synchronized(component) {
                component.a.get("(default)") as FirebaseFirestore?
                    ?: FirebaseFirestore.b(component.c, component.b, component.d, component.e, component.f).also {
                        component.a.put("(default)", it)
                    }
            }
            var query = firestore.a()
            val uid = (currentUser as qd.f_2).c.b
            // "uid" holds none of the reserved characters, so the check passes, and splitting on
            // dots yields a single segment.
            u.c_2.f(!re.f_2.b.matcher("uid").find(), "Use FieldPath.of() for field names containing '~*/[]'.")
            val fieldPath = try {
                re.f_2.a(*"uid".split(Regex("\\.")).toTypedArray())
            } catch (e: IllegalArgumentException) {
                throw IllegalArgumentException("Invalid field path (uid). Paths must not be empty, begin with '.', end with '.', or contain '..'")
            }
            val equalOperator = l_2.EQUAL
            val keyPath = we.l_2.c
            val path = fieldPath.a
            // Decides between encoding the uid as a document reference and parsing it as a plain
            // value.
            val isDocumentId = path.equals(keyPath)
            val queryFirestore = query.b
            val value: j1_2?
            if (isDocumentId) {
                // Filtering on the document id: the uid becomes a document reference value
                if (uid !is String) {
                    throw IllegalArgumentException(
                        "Invalid query. When querying with FieldPath.documentId() you must provide a valid String or DocumentReference, but it was of type: "
                            .plus(if (uid == null) "null" else uid.javaClass.name)
                    )
                }
                if (uid.isEmpty()) {
                    throw IllegalArgumentException("Invalid query. When querying with FieldPath.documentId() you must provide a valid document ID, but it was an empty string.")
                }
                val coreQuery = query.a
                // When f is null a slash in the uid is rejected, since the id must be a single
                // path segment there.
                if (coreQuery.f == null && uid.contains("/")) {
                    throw IllegalArgumentException("Invalid query. When querying a collection by FieldPath.documentId() you must provide a plain document ID, but '$uid' contains a '/' character.")
                }
                val idPath = o_2.k(uid)
                val basePath = coreQuery.e
                // The base path's segments come first and the id's segments follow; for example,
                // "users" plus "abc" gives "users/abc", two segments and so valid, while an odd
                // count throws below.
                val segments = ArrayList<Any?>(basePath.b)
                segments.addAll(idPath.b)
                val documentPath = basePath.d(segments) as o_2
                if (!we.i_2.d(documentPath)) {
                    throw IllegalArgumentException(
                        "Invalid query. When querying a collection group by FieldPath.documentId(), the value provided must result in a valid document path, but '"
                            + documentPath + "' is not because it has an odd number of segments (" + documentPath.b.size + ")."
                    )
                }
                val databaseId = queryFirestore.b
                val documentKey = we.i_2(documentPath)
                val builder = j1_2.Y()
                // Builds a name of the form
                // projects/{project}/databases/{database}/documents/{path} from the database id
                // and the document key.
                val reference = String.format("projects/%s/databases/%s/documents/%s", databaseId.b, databaseId.c, documentKey.b.b())
                builder.j()
                j1_2.E(builder.c as j1_2, reference)
                value = builder.h() as j1_2
            } else {
                // The accumulator collects field transforms while the uid is parsed; the checks
                // that follow require a non-null value and no collected transforms.
                val accumulator = f9.c_2(c0_2.Argument)
                value = p9.i_2.l(uid, f5.t_2(accumulator, we.l_2.d))
                u3.f_2.C(value != null, "Parsed data should not be null.")
                u3.f_2.C((accumulator.d as ArrayList<*>).isEmpty(), "Field transforms should have been disallowed.")
            }
            val filter = te.m_2.e(path, equalOperator, value)
            // A singleton list is never empty, so this block always runs and the loop validates
            // exactly one filter.
            if (!Collections.singletonList(filter).isEmpty()) {
                val iterator = Collections.singletonList(filter).iterator()
                var validatedQuery = query.a
                val baseQuery = validatedQuery
                while (iterator.hasNext()) {
                    val newFilter = iterator.next()
                    val newOperator = newFilter.a
                    val existingFilters = validatedQuery.d
                    val notEqual = l_2.NOT_EQUAL
                    val notIn = l_2.NOT_IN
                    // Operators that may not be combined with the new filter's operator
                    val conflictingOperators: List<l_2> = when (newOperator.ordinal) {
                        3 -> Arrays.asList(notEqual, notIn)
                        7, 8 -> Arrays.asList(notIn)
                        9 -> Arrays.asList(l_2.ARRAY_CONTAINS_ANY, l_2.IN, notIn, notEqual)
                        else -> ArrayList()
                    }
                    var conflicting: l_2? = null
                    // Each existing filter is flattened with c(), and the first flattened operator
                    // found in the conflict list stops the search.
                    search@ for (existing in existingFilters) {
                        for (flat in (existing as n_2).c()) {
                            val flatOperator = (flat as te.m_2).a
                            if (conflictingOperators.contains(flatOperator)) {
                                conflicting = flatOperator
                                break@search
                            }
                        }
                    }
                    if (conflicting != null) {
                        val operatorName = newOperator.b
                        // A repeat of the same operator gets its own message; any other conflict
                        // names both operators.
                        if (conflicting == newOperator) {
                            throw IllegalArgumentException("Invalid Query. You cannot use more than one '$operatorName' filter.")
                        }
                        throw IllegalArgumentException("Invalid Query. You cannot use '$operatorName' filters with '${conflicting.b}' filters.")
                    }
                    // validatedQuery gathers filters only for the check; the query that is kept is
                    // rebuilt from baseQuery with the filter below.
                    validatedQuery = validatedQuery.c(newFilter)
                }
                query = re.r_2(baseQuery.c(filter), query.b)
            }
            userQuery = re.r_2(query.a.f(1L), query.b)
        } else {
            userQuery = null
        }
        if (userQuery != null) {
            val coreQuery = userQuery.a
            // h equal to 2 with no entries in a is rejected here and again on the same query
            // before listening.
            if (coreQuery.h == 2 && coreQuery.a.isEmpty()) {
                throw IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause")
            }
            // Runs the query once and completes resultSource with its snapshot
            val resultSource = TaskCompletionSource<Any?>()
            val registrationSource = TaskCompletionSource<Any?>()
            val options = u4.m_2()
            options.a = true
            options.b = true
            options.c = true
            val executor = af.l_2.b
            val listener = re.p_2(resultSource, registrationSource)
            val listenQuery = userQuery.a
            if (listenQuery.h == 2 && listenQuery.a.isEmpty()) {
                throw IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause")
            }
            // The result and registration sources are tied into the listener chain, which is
            // wrapped with the executor from af.l_2.b.
            val snapshotListener = re.q_2(userQuery, listener)
            val asyncListener = te.d_2(executor, snapshotListener)
            val client = userQuery.b.i
            val targetQuery = userQuery.a
            client.c()
            val queryListener = w_2(targetQuery, options, asyncListener)
            (client.d as af.f_2).b(te.o_2(client, queryListener, 0))
            val registrationClient = userQuery.b.i
            registrationSource.setResult(te.t_2(registrationClient, queryListener, asyncListener))
            val task: Task<Any?> = resultSource.task
            // onWhitelist follows the task's success status; a failed task stores false and passes
            // false.
            task.addOnCompleteListener { completed ->
                val onWhitelist = completed.isSuccessful
                preferences.edit().putBoolean("is_on_whitelist", onWhitelist).apply()
                callback.invoke(onWhitelist)
            }
        } else {
            preferences.edit().putBoolean("is_on_whitelist", false).apply()
            // Only this branch switches to Dispatchers.Main; the other branch calls the callback
            // from the task's completion listener.
            withContext(Dispatchers.Main) {
                callback.invoke(null)
            }
        }
    }

}
