/*
 * Posts a JournalOpenedEvent on the default EventBus whenever this suspend function is invoked.
 */
package editor

import org.greenrobot.eventbus.EventBus
import app.model2.JournalOpenedEvent
import kotlinx.coroutines.CoroutineScope

class StartupEventSender : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    EventBus.getDefault().post(JournalOpenedEvent())
  }
}
