// Stand-in for androidx.datastore.core.DataStore (renamed package store).
package store

import kotlinx.coroutines.flow.Flow

/** Stored data: a flow of its current value and a transactional update. */
interface PreferenceStore {
    val data: Flow<Any?>

    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?
}
